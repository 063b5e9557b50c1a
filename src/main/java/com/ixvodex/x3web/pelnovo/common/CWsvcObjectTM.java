/*
 * CWsvcObject variant that can mirror its trace output into an in-memory trace component. When a
 * CWsvcTraceMemory is attached, each overridden trace method first forwards the call to it and
 * then runs the parent's own tracing. Both therefore receive the same steps, lines, descriptions,
 * titles and exceptions. traceOn reports true if either the memory trace or the parent trace is
 * active, and attaching the memory trace logs a line naming both objects.
 */
package com.ixvodex.x3web.pelnovo.common;

public class CWsvcObjectTM extends CWsvcObject
{
  private CWsvcTraceMemory pWsvcTraceMemory = null;

  public CWsvcObjectTM(CWsvcContext aWsvcContext) throws Exception
  {
    this(aWsvcContext, null);
  }

  public CWsvcObjectTM(CWsvcContext aWsvcContext, CWsvcTraceMemory aWsvcTraceMemory)
          throws Exception
  {
    super(aWsvcContext);
    // Passing null leaves memory tracing off, and the association line is written only for a
    // non-null component.
    setWsvcTraceMemory(aWsvcTraceMemory);
  }

  public CWsvcTraceMemory getWsvcTraceMemory()
  {
    return pWsvcTraceMemory;
  }

  public boolean isTraceMemoryOn()
  {
    return getWsvcTraceMemory() != null;
  }

  @Override
  public boolean traceOn()
  {
    // Checks memory first, so a memory-only setup still counts as tracing even when the parent's
    // trace is off.
    return isTraceMemoryOn() || super.traceOn();
  }

  /**
   * Association au composant de gestion de trace memoire
   * 
   * @param aWsvcTraceMemory CWsvcTraceMemory
   */
  protected void setWsvcTraceMemory(CWsvcTraceMemory aWsvcTraceMemory)
  {
    pWsvcTraceMemory = aWsvcTraceMemory;
    if (isTraceMemoryOn())
    {
      traceSetWsvcTraceMemory();
    }
  }

  /**
   * Trace d'association
   */
  private void traceSetWsvcTraceMemory()
  {
    // The class simple name, '@' and the hash code, for example CWsvcObjectTM@12345, identify this
    // instance in the association line.
    String wWhoId = this.getClass().getSimpleName() + '@' + this.hashCode();
    String wTraceId = getWsvcTraceMemory().getClass().getSimpleName() + '@'
            + getWsvcTraceMemory().hashCode();
    // Goes through traceWriteText, which formats the text and then calls the overridden
    // traceWrite, so the line reaches both the memory trace and the parent.
    traceWriteText("Associate trace memory [%s] to [%s]", wTraceId, wWhoId);
  }

  /*
   * Overrides
   */

  @Override
  public void traceBeginStep(String aStep)
  {
    if (isTraceMemoryOn())
    {
      // The memory trace receives the step before the parent does.
      getWsvcTraceMemory().traceBeginStep(aStep);
    }
    super.traceBeginStep(aStep);
  }

  @Override
  public String traceEndStep()
  {
    if (isTraceMemoryOn())
    {
      // The memory trace's return value is discarded; only the parent's result is returned to the
      // caller.
      getWsvcTraceMemory().traceEndStep();
    }
    return super.traceEndStep();
  }

  @Override
  public void traceWrite(Throwable e)
  {
    if (isTraceMemoryOn())
    {
      getWsvcTraceMemory().traceWrite(e);
    }
    super.traceWrite(e);
  }

  @Override
  public void traceWriteDescr(String aId, int aValue)
  {
    if (isTraceMemoryOn())
    {
      getWsvcTraceMemory().traceWriteDescr(aId, aValue);
    }
    super.traceWriteDescr(aId, aValue);
  }

  @Override
  public void traceWriteDescr(String aId, String aValue)
  {
    if (isTraceMemoryOn())
    {
      getWsvcTraceMemory().traceWriteDescr(aId, aValue);
    }
    super.traceWriteDescr(aId, aValue);
  }

  @Override
  public void traceWrite(String aLine)
  {
    if (isTraceMemoryOn())
    {
      getWsvcTraceMemory().traceWrite(aLine);
    }
    super.traceWrite(aLine);
  }

  @Override
  public void traceWrite(String aMsg, Throwable e)
  {
    if (isTraceMemoryOn())
    {
      getWsvcTraceMemory().traceWrite(aMsg, e);
    }
    super.traceWrite(aMsg, e);
  }

  @Override
  public void traceWriteText(String aFormat, Object... aArgs)
  {
    // Formatting here and calling traceWrite(String) sends the text to the memory trace and then
    // to the parent's traceWrite; the parent's traceWriteText is not called.
    traceWrite(String.format(aFormat, aArgs));
  }

  @Override
  public void traceWriteTitle(String aTitle)
  {
    if (isTraceMemoryOn())
    {
      getWsvcTraceMemory().traceWriteTitle(aTitle);
    }
    super.traceWriteTitle(aTitle);
  }

}
