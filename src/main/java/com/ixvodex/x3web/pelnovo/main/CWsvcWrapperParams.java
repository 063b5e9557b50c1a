package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.CException;
import com.ixvodex.util.CXDomUtils;
import com.ixvodex.util.CXFile;
import com.ixvodex.x3.comm.client.ixvodex.CIxvodexSpgmResult;
import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3.comm.protocol.CStructResu;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObject;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;
import com.ixvodex.x3web.pelnovo.services.CAdxMessage;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;

/** Paramètres du header de wrapper */
public class CWsvcWrapperParams extends CWsvcObject implements Cloneable {

  static final String ATTRNAME_NB = "nb";
  static final String ATTRNAME_SIZE = "size";

  /** code erreur time stamp obsolète */
  static final int STATUS_BAD_TIMESTAMP = 9;
  /** code erreur base X3 fermée */
  static final int STATUS_DATABASE_CLOSED = 6;
  /** code erreur inconnu du wrapper */
  static final int STATUS_UNKNOWN = -1;
  static final String STATUS_UNKNOWN_STR = String.valueOf(STATUS_UNKNOWN);
  // index max des paramétres du header 000
  private static final int HEADER_000_IDX_MAX_PARAMS = 8;
  // Nb max de parametres dans header 000
  private static final int HEADER_000_MAX_PARAMS = 9;
  // identifiants des parametres
  private static final String ID_WW_ACTION = "WW_ACTION";
  private static final String ID_WW_GRAVE = "WW_GRAVE";
  private static final String ID_WW_HORDAT = "WW_HORDAT";
  private static final String ID_WW_IDENT = "WW_IDENT";
  private static final String ID_WW_MESS = "WW_MESS";
  private static final String ID_WW_NB = "WW_NB";
  private static final String ID_WW_OK = "WW_OK";
  private static final String ID_WW_STAT = "WW_STAT";
  private static final String ID_WW_ZONE = "WW_ZONE";
  // index des parametres
  private static final int IDX_WW_ACTION = 5;
  private static final int IDX_WW_GRAVE = 3;
  private static final int IDX_WW_HORDAT = 8;
  private static final int IDX_WW_IDENT = 6;
  private static final int IDX_WW_MESS = 4;
  private static final int IDX_WW_NB = 7;
  private static final int IDX_WW_OK = 0;
  private static final int IDX_WW_STAT = 2;
  private static final int IDX_WW_ZONE = 1;
  private static final String NODENAME_PARAM = "param";
  private static final String NODENAME_RESU = "resu";
  static final int OK = 1;
  /**
   * The nb attribute written by setParamValueUp, meaning one <resu> occurrence.
   */
  private static final String UN = "1";
  /** Version du header des wrappers V 001 */
  static final String WRAPPER_HEADER_VERS_001 = "001";
  /** version par défaut wrapper header 000 */
  static final String WRAPPER_HEADER_VERS_DEFAULT = "000";
  private static final String WRAPPER_PARAMS_FILENAME = "wrappersparams";
  private static final String XML_SUFFIX = ".xml";

  private static String buildWrapperHeaderFileName(String aWSWrapperHeaderVers) {
    return WRAPPER_PARAMS_FILENAME + "_" + aWSWrapperHeaderVers + XML_SUFFIX;
  }

  static CWsvcWrapperParams newWrapperParams(CWsvcContext aCtx, String aWSWrapperHeaderVers)
          throws Exception {
    // Only "001" selects the subclass. Any other version uses this class and reads
    // wrappersparams_<version>.xml from the server path, so "000" reads wrappersparams_000.xml. A
    // null version throws NullPointerException.
    if (aWSWrapperHeaderVers.equals(WRAPPER_HEADER_VERS_001)) {
      return new CWsvcWrapperParams001(aCtx, WRAPPER_HEADER_VERS_001);
    }
    return new CWsvcWrapperParams(aCtx, aWSWrapperHeaderVers);
  }

  private static CXDomUtils readWrapperHeaderDom(CWsvcContext aCtx, String aWSWrapperHeaderVers)
          throws Exception {

    return new CXDomUtils(
            new CXFile(aCtx.getWsvcServerPath(), buildWrapperHeaderFileName(aWSWrapperHeaderVers)));
  }

  static String statusToString(int aStatus) {
    switch (aStatus) {
      case OK:
        return "OK";
      // 0 is reported as KO. STATUS_UNKNOWN (-1) and any other code fall through to UNKNOWN.
      case 0:
        return "KO";
      case STATUS_DATABASE_CLOSED:
        return "DATABASE_CLOSED";
      case STATUS_BAD_TIMESTAMP:
        return "BAD_TIMESTAMP";
      default:
        return "UNKNOWN";
    }
  }

  /** time stamp courant envoyé en requête */
  private String pCurrentTimeStamp = null;
  /** Nouveau time stamp à partir de la ligne HORDAT */
  private String pNewTimeStamp = null;
  /** le wrapper a détecté une erreur de ce champ */
  private String pWW_ZONE = null;
  /** messages de retour, grav, message retour 1,2,3 */
  private CWsvcWrapperMessages pWrapperMessages;
  /** Version du format du Wrapper header */
  private String pWSWrapperHeaderVers = null;
  /** valeur WW_NB retournée par le wrapper */
  private int pWW_NB = 0;
  /** statut retourné par le Wrapper */
  private int pWW_OK = STATUS_UNKNOWN;
  /** valeur WW_STAT retournée par le wrapper */
  private int pWW_STAT = 0;

  /**
   * Le document DOM contient le document xml des attributs pour le WebService
   */
  private CXDomUtils pDomParams;

  protected CWsvcWrapperParams(CWsvcContext aCtx, String aWSWrapperHeaderVers) throws Exception {
    // The DOM is read from the version's file before the main constructor runs, so a missing file
    // fails construction.
    this(aCtx, aWSWrapperHeaderVers, readWrapperHeaderDom(aCtx, aWSWrapperHeaderVers));
  }

  protected CWsvcWrapperParams(CWsvcContext aCtx, String aWSWrapperHeaderVers,
          CXDomUtils aXDomUtils) throws Exception {
    // on utilise un document Dom pour les paramétres
    super(aCtx);
    if (traceOn()) {
      traceBeginStep("new WsvcWrapperParams");
    }
    pWSWrapperHeaderVers = aWSWrapperHeaderVers;
    pDomParams = aXDomUtils;
    pWrapperMessages = new CWsvcWrapperMessages(aCtx);
    if (traceOn()) {
      // Traces the header 000 constant directly, even when a subclass uses other limits.
      traceWriteDescr("IdxMaxParam", String.valueOf(HEADER_000_IDX_MAX_PARAMS));
      traceEndStep();
    }
  }

  /** On ajoute un message avec la gravité */
  private void addMessageDowm(int aGravite) {
    pWrapperMessages.addMessage(aGravite, "");
  }

  /** Ajoute un paramètre valeur dans le document */
  protected Element appendParamValueUp(String aParamId, String aValue) {
    // ajoute un paramétre <resu> fils du WW_PARAM passée en paramètre
    traceBeginStep("appendParamValueUp");
    traceWriteDescr(aParamId, aValue);
    Element wSpgmElmt = pDomParams.getRootElmt();
    Element wParamElmt = CXDomUtils.getFirstChildElmtByTagAndId(wSpgmElmt, NODENAME_PARAM,
            aParamId);
    // Unlike setParamValueUp, this keeps the previous <resu> children and increments nb, for
    // example from 1 to 2.
    CXDomUtils.appendTextChildElmt(wParamElmt, NODENAME_RESU, aValue);
    // incrémente le nombre d'occurances du wrapperparam
    sumInAttribute(wParamElmt, ATTRNAME_NB, 1);

    traceEndStep();

    return wParamElmt;
  }

  /** Contruit l'identifiant de paramètre pour la trace */
  String buildTraceParamId(int aParamIdx, int aParamPoste) {
    String aId = getParamName(aParamIdx);
    // Poste 0 gives the bare name. For example, index 4 at poste 2 gives "WW_MESS_2".
    if (aParamPoste > 0) {
      StringBuilder wSB = new StringBuilder(32);
      wSB.append(aId).append('_').append(aParamPoste);
      aId = wSB.toString();
    }
    return aId;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    try {
      // The copy gets a cloned DOM but a new message list. Its returned values, error field and
      // both time stamps start from their defaults.
      return new CWsvcWrapperParams(getCtx(), getWSWrapperHeaderVers(),
              (CXDomUtils) pDomParams.clone());
    } catch (Throwable e) {
      // Any failure, including one from the DOM clone, is reported as CloneNotSupportedException
      // carrying its text.
      throw new CloneNotSupportedException(
              "Can't clone CWsvcWrapperParams \n" + CException.eInString(e));
    }
  }

  String getIxvodexServerTraceContent() {
    return null;
  }

  CXDomUtils getDomParams() {
    return pDomParams;
  }

  Element getSpgmElmt() {
    return pDomParams.getRootElmt();
  }

  String getErrorField() {
    return pWW_ZONE;
  }

  protected int getIdxMaxWrapperParams() {
    return HEADER_000_IDX_MAX_PARAMS;
  }

  /**
   * Nb max params dans header XML, utilisé pour la réindexation des paramètres
   */
  protected int getMaxWrapperParams() {
    return HEADER_000_MAX_PARAMS;
  }

  CAdxMessage getMessage(int aIdx) {
    return pWrapperMessages.getMessage(aIdx);
  }

  int getNbMessages() {
    return pWrapperMessages.size();
  }

  String getNewTimeStamp() {
    return pNewTimeStamp;
  }

  int getNB() {
    return pWW_NB;
  }

  int getStatus() {
    return pWW_OK;
  }

  public CWsvcWrapperParams getOneCopy() throws Exception {
    if (traceOn()) {
      traceBeginStep("getOneCopy");
    }
    CWsvcWrapperParams wWsvcWrapperParams = (CWsvcWrapperParams) clone();
    if (traceOn()) {
      traceEndStep();
    }
    return wWsvcWrapperParams;
  }

  protected String getParamName(int aParamIdx) {
    switch (aParamIdx) {
      case IDX_WW_OK:
        return ID_WW_OK;
      case IDX_WW_ZONE:
        return ID_WW_ZONE;
      case IDX_WW_STAT:
        return ID_WW_STAT;
      case IDX_WW_GRAVE:
        return ID_WW_GRAVE;
      case IDX_WW_MESS:
        return ID_WW_MESS;
      case IDX_WW_ACTION:
        return ID_WW_ACTION;
      case IDX_WW_IDENT:
        return ID_WW_IDENT;
      case IDX_WW_NB:
        return ID_WW_NB;
      case IDX_WW_HORDAT:
        return ID_WW_HORDAT;
      default:
        // Unknown indices still get a traceable name; for example, 11 gives "WW_11_???".
        return "WW_" + aParamIdx + "_???";
    }
  }

  int getSTAT() {
    return pWW_STAT;
  }

  String getWSWrapperHeaderVers() {
    return pWSWrapperHeaderVers;
  }

  /** @return renvoie toujours false, redefinit pour la plus récente version */
  boolean hasIxvodexServerTrace() {
    return false;
  }

  boolean hasErrorField() {
    return pWW_ZONE != null;
  }

  boolean hasMessage() {
    return pWrapperMessages.hasMessage();
  }

  boolean hasNewTimeStamp() {
    return pNewTimeStamp != null;
  }

  boolean isBadTimeStamp() {
    return pWW_OK == STATUS_BAD_TIMESTAMP;
  }

  boolean isDataBaseClosed() {
    return pWW_OK == STATUS_DATABASE_CLOSED;
  }

  boolean isStatusOk() {
    return pWW_OK == OK;
  }

  boolean isStatusUnknown() {
    return getStatus() == STATUS_UNKNOWN;
  }

  protected boolean isWrapperParam(int aNumIdx) {
    // Indices 0 to 8 are the header 000 parameters, and negative values also pass this test.
    return aNumIdx <= HEADER_000_IDX_MAX_PARAMS;
  }

  /** met le pCurrentTimeStamp au temps courant initiaux */
  private void setCurrentTimStamp(String aCurrentTimStamp) {
    pCurrentTimeStamp = aCurrentTimStamp;
  }

  boolean isCurrentTimStampEquals(String aNewTimStamp) {
    // Returns false while no stamp has been sent.
    return pCurrentTimeStamp != null && pCurrentTimeStamp.equals(aNewTimStamp);
  }

  /** supprime les paramétres wrapper de la liste des paramètres retournés */
  private void purgeSpgmResult(IWsvcTrace aTrace, ArrayList<CStructParam> aParamModifs, int aMax) {
    aTrace.traceBeginStep("purgeSpgmResult");
    aTrace.traceWriteDescr("MaxToPurge", String.valueOf(aMax));
    // A purge count equal to the list size empties the list, and no reindexing is done.
    if (aMax == aParamModifs.size()) {
      aTrace.traceWrite("clearAllParams");
      aParamModifs.clear();
    } else {
      for (int wI = 0; wI < aMax; wI++) {
        // le premier est toujours un paramètre wrapper
        aParamModifs.remove(0);
      }
      // les paramétres restant ont un indice de paramètres ayant un offset du
      // nb de paramètres wrapper
      int wNbAvalaible = aParamModifs.size();
      aTrace.traceWriteDescr("nbParamsAfterPurge", String.valueOf(wNbAvalaible));
      if (wNbAvalaible > 0) {
        // reindexation paramétres du script d'origine
        reindexSpgmResultParams(aTrace, aParamModifs);
      }
    }
    aTrace.traceEndStep();
  }

  /** On ajoute les messages forcé d'intérets à la sortie */
  void putMessagesInto(IWsvcTrace aTrace, CAdxResultXml aAdxResultXml) {
    aTrace.traceBeginStep("putMessagesInto");
    aTrace.traceWriteDescr("hasMessage", String.valueOf(hasMessage()));
    if (hasMessage()) {
      // on ajoute les messages d'intéret forcé
      int wMax = getNbMessages();
      aTrace.traceWriteDescr("NbMessages", String.valueOf(wMax));
      for (int wI = 0; wI < wMax; wI++) {
        aAdxResultXml.appendMessage(getMessage(wI));
      }
    }
    aTrace.traceWriteDescr("hasErrorField", String.valueOf(hasErrorField()));
    if (hasErrorField()) {
      // The error field is appended after all the messages.
      aAdxResultXml.appendMessageZone(getErrorField());
    }
    aTrace.traceEndStep();
  }

  protected void razValueDown() {
    // initialise les paramétres du wrapper à la valeur de non renseignement
    if (traceOn()) {
      traceWrite("razValueDown");
    }
    pWW_NB = 0;
    pWW_OK = STATUS_UNKNOWN;
    pWW_STAT = 0;
    pWW_ZONE = null;
    // pCurrentTimeStamp is kept, so after a reset HORDAT is still compared with the last stamp
    // sent.
    pWrapperMessages.raz();
    pNewTimeStamp = null;
  }

  /** va chercher les données du WW_ */
  void readSpgmResult(IWsvcTrace aTrace, CIxvodexSpgmResult aSpgmResult) {
    // on lit les paramétres WW_xxx
    aTrace.traceBeginStep("readSpgmResult");
    boolean wHasParam = aSpgmResult.hasReturnedParams();
    aTrace.traceWriteDescr("HasParam", String.valueOf(wHasParam));
    if (wHasParam) {
      ArrayList<CStructParam> wParamModifs = aSpgmResult.getTblParam();
      // ne sont supprimés que les premiers paramètres
      int wIdxMaxPurge = wParamModifs.size();
      int wMax = wParamModifs.size();
      aTrace.traceWriteDescr("nbParams", String.valueOf(wMax));
      int wI = 0;
      // Reads entries from the head of the list while their index is a wrapper index, and the
      // first other index stops the loop. Wrapper parameters are therefore expected only at the
      // start. If every entry is a wrapper parameter, wIdxMaxPurge stays at the list size and the
      // whole list is cleared.
      for (boolean wContinue = wI < wMax; wContinue; wContinue = wContinue && wI < wMax) {
        CStructParam wParamModif = wParamModifs.get(wI);
        int wParamIdx = wParamModif.getParamNum();
        if (isWrapperParam(wParamIdx)) {
          CStructResu wResu = wParamModif.getResu();
          traceParamDown(wParamIdx, wParamModif.getParamPoste(), wResu);
          setParamValueDown(wParamIdx, wParamModif.getParamPoste(), wResu);
        } else {
          wContinue = false;
          // Only the entries before this one are purged. For example, indices 0 to 8 followed by 9
          // give a purge count of 9.
          wIdxMaxPurge = wI;
        }
        wI++;
      }
      // purge des params wrapper de la liste de parametres de retour
      purgeSpgmResult(aTrace, wParamModifs, wIdxMaxPurge);
    }
    aTrace.traceEndStep();
  }

  /** réindexe les paramètres restant après la purge des paramètres wrapper */
  private void reindexSpgmResultParams(IWsvcTrace aTrace, ArrayList<CStructParam> aParamModifs) {
    // on soustrait à l'index de chaque paramètre le nb de paramètres wrapper
    aTrace.traceBeginStep("reindexParams");
    // The remaining indices are shifted down by the header's parameter count. With header 000 (9
    // parameters), index 12 becomes 3.
    int wOffset = getMaxWrapperParams();
    aTrace.traceWriteDescr("Offset", String.valueOf(-wOffset));
    Iterator<CStructParam> wParamModifs = aParamModifs.iterator();
    while (wParamModifs.hasNext()) {
      CStructParam wParam = wParamModifs.next();
      wParam.setParamNum(wParam.getParamNum() - wOffset);
    }
    aTrace.traceEndStep();
  }

  public void setActionUp(String aValue) {
    setParamValueUp(ID_WW_ACTION, aValue);
  }

  public void setIdentUp(CWsvcParamKeyValues aWsvcParamKeyValues) {
    // Null or empty key values leave WW_IDENT as it already is in the document.
    if (aWsvcParamKeyValues != null && aWsvcParamKeyValues.size() > 0) {
      setParamValueUp(ID_WW_IDENT, aWsvcParamKeyValues.getIdentUp());
    }
  }

  /** metà jour le message associé à l'index */
  private void setMessageDown(int aIdx, String aMessage) {
    // Expects that WW_GRAVE has already created a message at this index.
    pWrapperMessages.getMessage(aIdx).setMessage(aMessage);
    traceWrite(pWrapperMessages.getMessage(aIdx).toStringDescr());
  }

  public void setNbLinesUp(int aValue) {
    setParamValueUp(ID_WW_NB, String.valueOf(aValue));
  }

  void setNewTimStamp(String aNewTimStamp) {
    pNewTimeStamp = aNewTimStamp;
  }

  private void setNewTimStampWithHORDAT(String aNewTimStamp) {
    // ne retient le time stamp que s'il diffère du time stamp courant
    if (aNewTimStamp != null && !aNewTimStamp.equals(pCurrentTimeStamp)) {
      pNewTimeStamp = aNewTimStamp;
    }
  }

  /** Ajoute les données de requêtes pour le sript */
  protected void setParamsDataUp(CWsvcRequestAbs aRequest) {
    // on modifie le document source
    setStatusUp();
    setActionUp(aRequest.getActionCode());
    if (aRequest.hasParamKeyValues()) {
      setIdentUp(aRequest.getParamKeyValues());
    }
    if (aRequest.hasListSize()) {
      setNbLinesUp(aRequest.getListSize());
    }
  }

  public void setStatusUp() {
    // The request always carries the unknown status -1. The WW_OK value read back replaces pWW_OK.
    setParamValueUp(ID_WW_OK, STATUS_UNKNOWN_STR);
  }

  /** lecture paramètre du wrapper en provenance du wrapper */
  protected void setParamValueDown(int aParamIdx, int aParamPoste, CStructResu aResu) {
    switch (aParamIdx) {
      case IDX_WW_OK:
        setStatus(aResu.getIntValue());
        break;
      case IDX_WW_ZONE:
        pWW_ZONE = aResu.getValue();
        break;
      case IDX_WW_STAT:
        pWW_STAT = aResu.getIntValue();
        break;
      case IDX_WW_GRAVE:
        // WW_GRAVE creates a message with empty text, and a later WW_MESS with the same poste
        // fills it in. The severity entry must therefore be read before its text.
        addMessageDowm(aResu.getIntValue());
        break;
      case IDX_WW_MESS:
        setMessageDown(aParamPoste, aResu.getValue());
        break;
      case IDX_WW_NB:
        pWW_NB = aResu.getIntValue();
        break;
      case IDX_WW_HORDAT:
        // ne remonte le timestamp que si il a changé
        setNewTimStampWithHORDAT(aResu.getValue());
        break;
    }
  }

  /** Simple set du paramètre */
  protected Element setParamValueUp(String aParamId, String aValue) {
    // cré un paramétre <REsu> fils du WW_PARAM passée en paramètre
    traceBeginStep("setParamValue");
    traceWriteDescr(aParamId, aValue);
    Element wSpgmElmt = pDomParams.getRootElmt();
    Element wParamElmt = CXDomUtils.getFirstChildElmtByTagAndId(wSpgmElmt, NODENAME_PARAM,
            aParamId);
    // saisie la valeur
    if (wParamElmt.hasChildNodes()) {
      // efface les <resu> précédents,
      CXDomUtils.removeChildren(wParamElmt);
    }
    CXDomUtils.appendTextChildElmt(wParamElmt, NODENAME_RESU, aValue);
    // on initialise avec 1 occurance du wrapperparam
    wParamElmt.setAttribute(ATTRNAME_NB, UN);

    traceEndStep();
    return wParamElmt;
  }

  /** met à jour le statut du wrapper */
  void setStatus(int aStatus) {
    pWW_OK = aStatus;
  }

  /** met le wrapper en erreur timestamp obsolète */
  void setStatusBadTimStamp() {
    setStatus(STATUS_BAD_TIMESTAMP);
  }

  /** met à jour le paramètre HORDAT en requête */
  void setTimeStanpUp(String aCurrentTimStamp) {
    setParamValueUp(ID_WW_HORDAT, aCurrentTimStamp);
    // Records the stamp that was sent, so that an unchanged HORDAT returned later is ignored.
    // razValueDown does not clear it.
    setCurrentTimStamp(aCurrentTimStamp);
  }

  /** ajoute une valeur à un attribut */
  private int sumInAttribute(Element aElmt, String aAttrName, int aValueToSum) {
    int wNewValue = sumInString(aElmt.getAttribute(aAttrName), aValueToSum);
    aElmt.setAttribute(aAttrName, String.valueOf(wNewValue));
    return wNewValue;
  }

  /** ajoute une valeur à un entier sous forme de chaîne */
  private int sumInString(String aOldValue, int aValueToSum) {
    try {
      // A missing attribute gives an empty string from getAttribute, which fails to parse and
      // counts as 0. For example, an absent nb gives 1 and nb "2" gives 3.
      return Integer.parseInt(aOldValue) + aValueToSum;
    } catch (Throwable e) {
      return aValueToSum;
    }
  }

  String toXml() throws Exception {
    return pDomParams.toXml();
  }

  /** ecrtiture de la valeur du paramètre Wrapper */
  void traceParamDown(int aParamIdx, int aParamPoste, CStructResu aResu) {
    String wId = buildTraceParamId(aParamIdx, aParamPoste);
    traceWriteDescr(wId, aResu.getValue());
  }
}
