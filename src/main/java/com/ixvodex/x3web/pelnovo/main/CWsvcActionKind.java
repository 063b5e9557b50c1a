/*
 * Fixed set of three action kinds, each pairing the label returned by toString with a second name
 * read through getSpgmName, which is null for SPGM.
 */
package com.ixvodex.x3web.pelnovo.main;

public class CWsvcActionKind
{
  static final String LIB_LIST = "LIST";
  static final String LIB_OBJECT = "OBJECT";
  static final String LIB_SPGM = "SPGM";
  static final String SPGM_LIST = "LISTE";
  static final String SPGM_OBJECT = "OBJET";
  static final String SPGM_SPGM = null;
  
  /**
   * The constructor is private, so these three constants are the only instances and the identity
   * test in isSpgm is enough.
   */
  static final CWsvcActionKind LIST = new CWsvcActionKind(LIB_LIST, SPGM_LIST);
  static final CWsvcActionKind OBJECT = new CWsvcActionKind(LIB_OBJECT, SPGM_OBJECT);
  static final CWsvcActionKind SPGM = new CWsvcActionKind(LIB_SPGM, SPGM_SPGM);
  
  String pKind;
  String pSpgmName;
  
  private CWsvcActionKind(String aKind, String aSpgmName)
  {
    pKind = aKind;
    pSpgmName = aSpgmName;
  }
  

  boolean isSpgm()
  {
    return this == SPGM;
  }

  
  public String toString()
  {
    return pKind;
  }

  String getSpgmName()
  {
    return pSpgmName;
  }

}
