package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXDateTime;
import com.ixvodex.util.CXJvmUtils;
import com.ixvodex.util.CXStringUtils;

import java.util.Stack;
import java.util.StringTokenizer;

/** Trace. */
public class CWsvcTrace implements IWsvcTrace {

  /** Caractere utilise pour les titres de traces. */
  protected static final char CHAR_TITLE = '*';

  /** Largeur de l'entete (temps ecoule) d'une ligne. */
  protected static final int HEADER_LINE = 6;

  /** Indentation de la trace. */
  private static final String LOG_INDENT = "  ";

  /** String de <i>CHAR_TITLE</i> d'une ligne. */
  protected static final String STR_TITLE = CXStringUtils.strFromChar(CHAR_TITLE, 100);

  /** Trace activee ? */
  private boolean pEnabled = true;

  /** Identation. */
  private StringBuilder pIndentStr = new StringBuilder(" ");

  /** Stack identation. */
  private Stack<String> pStackIndent = new Stack<String>();

  /** Temps. */
  private long pStartTime = System.currentTimeMillis();

  /** Tracer. */
  private ITracer pTracer = null;

  /** Constructeur, trace ON. */
  public CWsvcTrace(ITracer aTracer) {
    if (aTracer == null)
      pTracer = CTracerNull.getInstance();
    else
      pTracer = aTracer;
  }

  /** Tracer. */
  public ITracer getTracer() {
    return pTracer;
  }

  /** Redefinition du tracer. */
  public void setTracer(ITracer aTracer) {
    if (aTracer == null)
      pTracer = CTracerNull.getInstance();
    else
      pTracer = aTracer;
  }

  /** Peut-on tracer ? */
  public boolean canTrace() {
    return pEnabled && isOpen();
  }

  public boolean getEnabled() {
    return pEnabled;
  }

  public void setEnabled(boolean aEnabled) {
    pEnabled = aEnabled;
  }

  /** Premiere ligne de trace. */
  protected void traceWriteFirstLine() {
    traceWrite("OpenTrace ----------------------------------------------------------\n");
    traceWrite("DateTime : " + CXDateTime.time2StrJJMMAAAA('/') + " - "
        + CXDateTime.time2StrHHMMSS(':'));
    traceWrite("java context:\n");
    traceWrite(CXJvmUtils.getJavaContext());
    traceWrite("--------------------------------------------------------------------\n");
  }

  /** Temps ecoule d'inialisation. */
  public long getElaspeTime() {
    return System.currentTimeMillis() - pStartTime;
  }

  /** Temps ecoule d'inialisation. */
  public String getElaspeTimeStr() {
    return CXStringUtils.strAdjustRight(this.getElaspeTime(), HEADER_LINE);
  }

  /** Temps ecoule d'inialisation. */
  public String getElaspeTimeHHMMSS() {
    return CStringFacilities.time2StringMMSSmmm(this.getElaspeTime());
  }

  /** End of the trace. */
  public void traceClose() {
    traceWrite("CLOSE trace");
  }

  /** Initalize the trace. */
  public void traceOpen() throws Exception {
    traceWriteFirstLine();
  }

  public void writeLine(String aStr) {
    if (pTracer != null)
      pTracer.trace(aStr);
  }

  /** Le tracer accepte-t-il les traces de niveau 1 ? */
  public boolean isOpen() {
    return (pTracer != null) && (pTracer.traceLevelFilter(1));
  }

  /** La trace est-elle active ? */
  public boolean traceOn() {
    return canTrace();
  }

  /** Trace le debut d'une operation, le StringBuilder permet d'indenter la trace. */
  public void traceBeginStep(String aStep) {
    if (this.canTrace()) {
      traceWrite("Begin " + aStep);
      pStackIndent.push(aStep);
      pIndentStr.append(LOG_INDENT);
    }
  }

  /** Trace la fin d'une operation, le StringBuilder permet d'indenter la trace. */
  public String traceEndStep() {
    if (this.canTrace()) {
      String wStep;
      if (!pStackIndent.isEmpty())
        wStep = pStackIndent.pop();
      else
        wStep = "??";
      pIndentStr.delete(0, Math.min(pIndentStr.length(), LOG_INDENT.length()));
      traceWrite("End " + wStep);
      return wStep;
    }
    return "";
  }

  /** Trace une chaine. */
  public void traceWrite(String aString) {
    try {
      if (this.canTrace() && (aString != null)) {

        // Si trace de plusieurs lignes on prend soin d'indenter correctement chaque ligne.
        //
        if ((aString.indexOf('\n') == -1) && (aString.indexOf('\r') == -1))
          this.writeLine(this.getElaspeTimeStr() + pIndentStr + aString);
        else {
          StringTokenizer wSt = new StringTokenizer(aString, "\n\r");
          int wCpt = 0;
          while (wSt.hasMoreTokens()) {
            String wTmp;
            if (wCpt == 0)
              wTmp = this.getElaspeTimeStr() + pIndentStr;
            else
              wTmp = CXStringUtils.strFromChar('-', HEADER_LINE) + pIndentStr;
            this.writeLine(wTmp + wSt.nextToken());
            wCpt++;
          }
        }
      }
    }
    catch (Throwable e) {
      // A cause du pb du tracer non encore regle.
      //
      System.out.print("FAIL");
    }
  }

  /** Trace une chaine descriptive, par exemple : label : description. */
  public void traceWriteDescr(String aId, String aValue) {
    traceWrite(CStringFacilities.toStringDescr(aId, aValue));
  }

  /** Trace une chaine descriptive, par exemple : label : description. */
  public void traceWriteDescr(String aId, int aValue) {
    traceWrite(CStringFacilities.toStringDescr(aId, aValue));
  }

  /** Trace une exception java. */
  public void traceWrite(Throwable e) {
    traceWrite(null, e);
  }

  /** Trace une exception java. */
  public void traceWrite(String aMsg, Throwable e) {
    if (this.canTrace()) {
      this.traceWriteTitle("JAVA EXCEPTION - " + e.getClass().getName());
      if (aMsg != null)
        this.traceWrite(aMsg);
      if (e instanceof CWsvcException) {
        this.traceWrite(e.getMessage());
        this.traceWrite("\r\nEXCEPTION STACK\r\n");
        this.traceWrite(((CWsvcException)e).getExceptionStack());
      }
      else {
        this.traceWrite(e.getMessage());
        this.traceWrite("\r\nEXCEPTION STACK\r\n");
        this.traceWrite(CXStringUtils.getExceptionStack(e));
      }
    }
  }

  /** Ecriture formatee. */
  public void traceWriteText(String aFormat, Object... aArgs) {
    if (this.canTrace()) {
      try {
        this.traceWrite(String.format(aFormat, aArgs));
      }
      catch (Throwable e) {
      }
    }
  }

  /** Trace une chaine de type titre. */
  public void traceWriteTitle(String aString) {
    try {
      if (this.canTrace()) {
        this.writeLine("");
        this.writeLine(STR_TITLE);
        if (aString != null)
          this.writeLine(CHAR_TITLE + " " + aString);
        this.writeLine(STR_TITLE);
        this.writeLine("");
      }
    }
    catch (Throwable e) {
      // A cause du pb du tracer non encore regle.
      //
    }
  }
}
