/*
 * Checked exception for the web-service layer that carries a message, an optional CWsvcObject
 * naming where it arose, and the cause exceptions it wraps. Every constructor funnels into the
 * three-argument one, which stores the object and adds the cause to a lazily created list.
 * getExceptionStack reports the stack of the last cause added, or of this exception when no cause
 * was given.
 */
package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.util.CXStringUtils;

import java.util.ArrayList;

public class CWsvcException extends Exception
{
  private static final long serialVersionUID = 194927828359641764L;
  // -- ATTRIBUTS -----------------------------------------------------------------------//

  private CWsvcObject pTermObject = null;
  /**
   * Stays null until a non-null cause is passed, so callers of getExceptionList must handle null.
   */
  private ArrayList<Exception> pExceptionList = null;

  // -- CONSTRUCTEURS -------------------------------------------------------------------//

  public CWsvcException()
  {
    // Passes two arguments, so it resolves to the (CWsvcObject, String) constructor with a null
    // object and an empty message.
    this(null, "");
  }

  public CWsvcException(String aMsg)
  {
    this(null, aMsg, null);
  }

  public CWsvcException(String aMsg, Exception e)
  {
    this(null, aMsg, e);
  }

  public CWsvcException(CWsvcObject aObject, String aMsg)
  {
    this(aObject, aMsg, null);
  }

  public CWsvcException(CWsvcObject aObject, String aMsg, Exception e)
  {
    super(aMsg);
    pTermObject = aObject;
    addException(e);
  }

  // -- METHODES PUBLIQUES --------------------------------------------------------------//

  @Override
  public String getMessage()
  {
    StringBuilder wResult = new StringBuilder();
    if (pExceptionList != null)
    {
      wResult.append(super.getMessage());
    }
    else
    {
      wResult.append(super.getMessage());
    }

    return wResult.toString();
  }

  public String getExceptionStack()
  {
    StringBuilder wResult = new StringBuilder();
    if (pExceptionList != null)
    {
      // Exception d'excecution, il faut garder l'origine
      wResult.append(CXStringUtils.getExceptionStack(pExceptionList.get(pExceptionList
              .size() - 1)));
    }
    else
    {
      wResult.append(CXStringUtils.getExceptionStack(this));
    }
    return wResult.toString();
  }

  public CWsvcObject getTermObject()
  {
    return pTermObject;
  }

  public ArrayList<Exception> getExceptionList()
  {
    return pExceptionList;
  }

  // -- METHODES PRIVEES ----------------------------------------------------------------//

  private void addException(Exception aExcep)
  {
    // Null causes are skipped, so the list exists only when at least one real exception was given.
    if (aExcep != null)
    {
      if (pExceptionList == null)
      {
        pExceptionList = new ArrayList<Exception>();
      }
      pExceptionList.add(aExcep);
    }
  }
}
