/*
 * Writes trace lines to a text file, on top of the trace behaviour of CWsvcTrace. The absolute
 * path is saved at construction. After traceClose drops the file object, traceOpen can rebuild it
 * from that path and open it again for writing. isOpen reports only whether a file object is held.
 */
package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CXFileDir;
import com.ixvodex.util.CXFileText;

public class CWsvTraceFile extends CWsvcTrace
{
  private CXFileText pFile;
  private String pFilePath;

  public CWsvTraceFile(CXFileDir aDir, String aFileName) throws Exception
  {
    this(new CXFileText(aDir, aFileName));
  }

  public CWsvTraceFile(CXFileText aFile) throws Exception
  {
    this(null, aFile);
  }

  public CWsvTraceFile(ITracer aTrace, CXFileDir aDir, String aFileName) throws Exception
  {
    this(aTrace, new CXFileText(aDir, aFileName));
  }

  public CWsvTraceFile(ITracer aTrace, CXFileText aFile) throws Exception
  {
    super(aTrace);
    pFile = null;
    pFilePath = null;

    pFile = aFile;
    // Keeping the absolute path lets traceOpen recreate the file after a close has set pFile to
    // null.
    if (pFile != null) pFilePath = pFile.getAbsolutePath();

    traceOpen();
  }

  @Override
  public void traceClose()
  {
    try
    {
      if (isOpen())
      {
        traceWrite("CLOSE trace");
        pFile.close();
      }
    } catch (Throwable e)
    {
    }
    // Cleared even when writing the close line or closing failed, so isOpen turns false and the
    // next traceOpen starts from the saved path.
    pFile = null;
  }

  @Override
  public void traceOpen() throws Exception
  {
    if (pFile == null && pFilePath != null)
    {
      pFile = new CXFileText(pFilePath);
    }
    // Opens only a file that is not already open, so repeated traceOpen calls neither reopen it
    // nor repeat the parent's open step.
    if (pFile != null && (pFile.isOpen() == false))
    {
      pFile.openWrite();
      super.traceOpen();
    }
  }

  @Override
  public void writeLine(String aStr)
  {
    try
    {
      // Writes to the file first, then hands the line to the parent; any failure here is silently
      // swallowed.
      pFile.writeLine(aStr);
      super.writeLine(aStr);
    }
    catch (Throwable e)
    {
    }
  }

  @Override
  public boolean isOpen()
  {
    return pFile != null;
  }
}
