/*
 * Resolves the installation's fixed directory layout from a tools root and a data root. TOOLS and
 * JNI sit under the tools root, X3TERM under TOOLS, VT under X3TERM, and a log directory under the
 * data root. The constructor checks each directory in turn and stops at the first missing one,
 * posting its absolute path through CWsvcObject.errPostMsgStatic. Directories after the missing
 * one stay null.
 */
package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.util.CXFileDir;

import java.io.File;

public class CWsvcFiles
{
  private static final String SUBDIR_TOOLS = "TOOLS";
  private static final String SUBDIR_JNI = "JNI";
  private static final String SUBDIR_FILES = "X3TERM";
  private static final String SUBDIR_FILES_VT = "VT";
  /**
   * Built with File.separator, giving SERVERSLOGS and then WATERMSERVER as two nested levels.
   */
  private static final String SUBDIR_LOG = File.separator + "SERVERSLOGS"
          + File.separator + "WATERMSERVER";

  // -- ATTRIBUTS -----------------------------------------------------------------------//

  CXFileDir pInstalToolsDir = null;
  CXFileDir pInstallDataDir = null;
  CXFileDir pToolsDir = null;
  CXFileDir pDirX3Term = null;

  private CXFileDir pJniDir = null;
  private CXFileDir pLogDir = null;
  private CXFileDir pVTDir = null;

  // -- CONSTRUCTEURS --------------------------------------------------------------//

  public CWsvcFiles(String aInstallToolsDirPath, String aInstallDataDirPath)
          throws Exception
  {
    super();

    // Stays null while every check passes; any branch that finds a missing directory sets it to
    // that directory's path.
    String wPath = null;
    pInstalToolsDir = new CXFileDir(aInstallToolsDirPath);
    // Order matters because each directory is built from one checked before it; for example, when
    // TOOLS is missing, X3TERM, JNI, the log directory and VT are never created and remain null.
    if (pInstalToolsDir.exists())
    {
      pInstallDataDir = new CXFileDir(aInstallDataDirPath);
      if (pInstallDataDir.exists())
      {
        pToolsDir = new CXFileDir(pInstalToolsDir, SUBDIR_TOOLS);
        if (pToolsDir.exists())
        {
          pDirX3Term = new CXFileDir(pToolsDir, SUBDIR_FILES);
          if (pDirX3Term.exists())
          {
            pJniDir = new CXFileDir(pInstalToolsDir, SUBDIR_JNI);
            if (pJniDir.exists())
            {
              pLogDir = new CXFileDir(pInstallDataDir, SUBDIR_LOG);
              if (pLogDir.exists())
              {
                pVTDir = new CXFileDir(pDirX3Term, SUBDIR_FILES_VT);
                // VT is the last check; if it exists, wPath stays null and no message is posted.
                if (pVTDir.exists() == false)
                {
                  wPath = pVTDir.getAbsolutePath();
                }
              }
              else
              {
                wPath = pLogDir.getAbsolutePath();
              }
            }
            else
            {
              wPath = pJniDir.getAbsolutePath();
            }
          }
          else
          {
            wPath = pDirX3Term.getAbsolutePath();
          }
        }
        else
        {
          wPath = pToolsDir.getAbsolutePath();
        }
      }
      else
      {
        wPath = pInstallDataDir.getAbsolutePath();
      }
    }
    else
    {
      wPath = pInstalToolsDir.getAbsolutePath();
    }

    // Si erreur
    if (wPath != null)
    {
      CWsvcObject.errPostMsgStatic("Directory not found [" + wPath + "]");
    }
  }
}
