package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.CException;
import com.ixvodex.util.CXDomUtils;
import com.ixvodex.x3.comm.protocol.CStructResu;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;

import org.w3c.dom.Element;

/** Paramètres du header de wrapper version 001 */
public class CWsvcWrapperParams001 extends CWsvcWrapperParams {

  // index max des paramétres du header 001
  private static final int HEADER_001_IDX_MAX_PARAMS = 11;

  // Nb max de parametres dans header 001
  private static final int HEADER_001_MAX_PARAMS = 12;
  
  // identifiants des parametres
  private static final String ID_WW_PAR = "WW_PAR";
  private static final String ID_WW_TAB = "WW_TAB";
  private static final String ID_WW_TRACE = "WW_TRACE";
  // index des parametres
  private static final int IDX_WW_PAR = 10;
  private static final int IDX_WW_TAB = 9;
  private static final int IDX_WW_TRACE = 11;
  private String pWW_TRACE = null;

  protected CWsvcWrapperParams001(CWsvcContext aCtx, String aWSWrapperHeaderVers) throws Exception {
    super(aCtx, aWSWrapperHeaderVers);
  }

  protected CWsvcWrapperParams001(CWsvcContext aCtx, String aWSWrapperHeaderVers,
          CXDomUtils aXDomUtils) throws Exception {
    super(aCtx, aWSWrapperHeaderVers, aXDomUtils);
    // on utilise un document Dom pour les paramétres
    if (traceOn()) {
      traceBeginStep("new CWsvcWrapperParams001");
    }
    if (traceOn()) {
      traceWriteDescr("IdxMaxParam", String.valueOf(HEADER_001_IDX_MAX_PARAMS));
      traceEndStep();
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    try {
      return new CWsvcWrapperParams001(getCtx(), getWSWrapperHeaderVers(),
              (CXDomUtils) getDomParams().clone());
    } catch (Throwable e) {
      throw new CloneNotSupportedException(
              "Can't clone CWsvcWrapperParams001 \n" + CException.eInString(e));
    }
  }


  protected void razValueDown() {
    super.razValueDown();
    pWW_TRACE = null;
    if (traceOn()) {
      traceWrite("raz pWW_TRACE");
    }
  }

  protected String getParamName(int aParamIdx) {
    switch (aParamIdx) {
      case IDX_WW_PAR:
        return ID_WW_PAR;
      case IDX_WW_TAB:
        return ID_WW_TAB;
      case IDX_WW_TRACE:
        return ID_WW_TRACE;
      default:
        return super.getParamName(aParamIdx);
    }
  }

  boolean hasIxvodexServerTrace() {
    return pWW_TRACE != null && pWW_TRACE.length() > 0;
  }

  String getIxvodexServerTraceContent() {
    return pWW_TRACE;
  }

  protected boolean isWrapperParam(int aNumIdx) {
    return aNumIdx <= HEADER_001_IDX_MAX_PARAMS;
  }

  /** lecture paramètre du wrapper en provenance du wrapper */
  protected void setParamValueDown(int aParamIdx, int aParamPoste, CStructResu aResu) {
    // on lit les paramètresde paramètre config pour la trace
    switch (aParamIdx) {
      case IDX_WW_PAR:
        // il n'y a en principe jamais de retour des keys de ligne.
        break;
      case IDX_WW_TAB:
        // il n'y a en principe jamais de retour de code table.
        break;
      case IDX_WW_TRACE:
        pWW_TRACE = aResu.getValue();
        break;
      default:
        super.setParamValueDown(aParamIdx, aParamPoste, aResu);
        break;
    }
  }
  
  void setLineKeysUp(String[] aLineKeys) {
    int wNbKey = aLineKeys.length;
    if (wNbKey > 0) {
      // mise à jour du paramètre keys de ligne 2 à nb de cles
      setParamValueUp(ID_WW_PAR, aLineKeys[0]);
      for (int wI = 1; wI < wNbKey; wI++) {
        appendParamValueUp(ID_WW_PAR, aLineKeys[wI]);
      }
    }
  }
  
  /** Ajoute les données de requêtes pour le sript */
  protected void setParamsDataUp(CWsvcRequestAbs aRequest) {
    super.setParamsDataUp(aRequest);
    // on set les clefs de lignes si elles sont presentes
    if(aRequest.hasLineKeys()) {
      setLineKeysUp(aRequest.getLineKeys());
    }
    if(aRequest.hasBlocKey()) {
      setBlocKeyUp(aRequest.getBlocKey());
    }
    CWsvcRequestConfig wConfig =aRequest.getWsvcRequestConfig();
    if(wConfig.hasIxvodexServerConfig() || wConfig.hasIxvodexLogInfo()) {
      seTraceConfigUp(wConfig.getIxvodexServerConfig(), wConfig.getIxvodexServerConfigClobSize());
    }
  }

  protected int getIdxMaxWrapperParams() {
    return HEADER_001_IDX_MAX_PARAMS;
  }

  /**
   * Nb max params dans header XML, utilisé pour la réindexation des paramètres
   */
  protected int getMaxWrapperParams() {
    return HEADER_001_MAX_PARAMS;
  }

  void setBlocKeyUp(String aBlocKey) {
    setParamValueUp(ID_WW_TAB, aBlocKey);
  }
  
  void seTraceConfigUp(String aTraceConfig,String aClobSize) {
    // mise à jour de clob size en attribut
    Element wTraceElmt = setParamValueUp(ID_WW_TRACE, aTraceConfig);
    wTraceElmt.setAttribute(ATTRNAME_SIZE, aClobSize);
  }

  /** ecrtiture de la valeur du paramètre Wrapper */
  void traceParamDown(int aParamIdx, int aParamPoste, CStructResu aResu) {
    if (aParamIdx == IDX_WW_TRACE) {
      String wId = buildTraceParamId(aParamIdx, aParamPoste);
      // tronque le contenu du champ à la 1ère fin de ligne
      String wVal = aResu.getValue();
      int wPos = wVal.indexOf('\n');
      if (wPos > -1) {
        wVal = wVal.substring(0, wPos) + "...";
      }
      traceWriteDescr(wId, wVal);
    } else {
      super.traceParamDown(aParamIdx, aParamPoste, aResu);
    }
  }
}
