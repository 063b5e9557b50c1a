package com.ixvodex.x3web.pelnovo.common;

/** Trace. */
public class CWsvcTraceMemory extends CWsvcTrace {

  private StringBuilder pSB;

  /** Constructeur, trace ON. */
  public CWsvcTraceMemory(int aInitSize) throws Exception {
    super(null);
    pSB = new StringBuilder(aInitSize);
    this.traceOpen();
  }

  /** Trace toujours active en memoire. */
  @Override
  public boolean canTrace() {
    return true;
  }

  /** Traces. */
  @Override
  public void writeLine(String aStr) {
    pSB.append(aStr).append('\n');
  }

  /** Contenu de la trace. */
  public String getContent() {
    return pSB.toString();
  }
}
