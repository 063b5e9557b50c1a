package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.tracecli.ITracer;

/** Interface des traces du service WebService. */
public interface IWsvcTrace {

  /** La trace est-elle active ? */
  public abstract boolean traceOn();

  /** Trace le debut d'une operation. */
  public abstract void traceBeginStep(String aStep);

  /** Trace la fin d'une operation. */
  public abstract String traceEndStep();

  /** Trace une chaine. */
  public abstract void traceWrite(String aString);

  /** Trace une chaine descriptive, par exemple : label : description. */
  public abstract void traceWriteDescr(String aId, String aValue);

  /** Trace une chaine descriptive, par exemple : label : description. */
  public abstract void traceWriteDescr(String aId, int aValue);

  /** Trace une exception java. */
  public abstract void traceWrite(Throwable e);

  /** Trace une exception java. */
  public abstract void traceWrite(String aMsg, Throwable e);

  /** Trace une chaine de type titre. */
  public abstract void traceWriteTitle(String aString);

  /** Ecriture formatee. */
  public abstract void traceWriteText(String aFormat, Object... aArgs);

  /** Retourne le tracer. */
  public abstract ITracer getTracer();
}
