/*
 * Adapts generic web-service requests onto the wrapped CWsvcServer, translating the caller's
 * header context and object keys into Adx types before each call. Both real operations,
 * description/schema lookup and action execution, catch any Throwable and turn it into a KO
 * result, then wrap every outcome in a CWsvcResult. Line insertion and deletion are answered with
 * a KO result without reaching the server. After dispose the server reference is null, so later
 * calls fail inside their try blocks and come back as KO results.
 */
package com.ixvodex.x3web.pelnovo.internal;

import com.ixvodex.util.CException;
import com.ixvodex.x3web.bus.wsvc.EWsvcAction;
import com.ixvodex.x3web.bus.wsvc.EWsvcInfos;
import com.ixvodex.x3web.bus.wsvc.IWsvcHeaderCtx;
import com.ixvodex.x3web.bus.wsvc.IWsvcInternalServer;
import com.ixvodex.x3web.bus.wsvc.IWsvcKey;
import com.ixvodex.x3web.bus.wsvc.IWsvcKeyPart;
import com.ixvodex.x3web.bus.wsvc.IWsvcResult;
import com.ixvodex.x3web.pelnovo.main.CWsvcServer;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;

import java.util.Iterator;

/** Server interne. */
public class CWsvcInternalServer implements IWsvcInternalServer {

  /**
   * Set by the constructor and cleared by dispose; getWsvcInfos and execWsvc both delegate to it.
   */
  private CWsvcServer pWsvcServer;

  /** Une interface vers le server. */
  public CWsvcInternalServer(CWsvcServer aWsvcServer) {
    pWsvcServer = aWsvcServer;
  }

  /** Destroy. */
  public void dispose() {
    pWsvcServer = null;
  }

  /** Construit l'header context. */
  private CAdxSoapHeaderCtx buildAdxHeaderCtx(IWsvcHeaderCtx aHeader) {
    // Only language, user, password, pool alias and request config are copied; the web service id
    // is passed separately by the callers.
    CAdxSoapHeaderCtx wCtx = new CAdxSoapHeaderCtx();
    wCtx.setCodeLang(aHeader.getLanguage());
    wCtx.setCodeUser(aHeader.getUserId());
    wCtx.setPassword(aHeader.getPassword());
    wCtx.setPoolAlias(aHeader.getPoolAlias());
    wCtx.setRequestConfig(aHeader.getRequestConfig());
    return wCtx;
  }

  /** Construit les keys. */
  private CAdxParamKeyValue[] buildAdxParamKeys(IWsvcKey aObjectKeys) {
    // A null key set maps to -1 and then to a null array, while an empty key set yields a
    // zero-length array, so the server can tell "no keys" from "zero keys".
    int wNbKeys = aObjectKeys != null ? aObjectKeys.size() : -1;

    // Pas de key.
    //
    if (wNbKeys < 0)
      return null;

    // The array is sized from size() and filled in iterator order, so a key of two parts fills
    // indexes 0 and 1.
    CAdxParamKeyValue[] wKeys = new CAdxParamKeyValue[wNbKeys];
    Iterator<IWsvcKeyPart> wItKeys = aObjectKeys.iterator();
    int wI = 0;
    while (wItKeys.hasNext()) {
      IWsvcKeyPart wKey = wItKeys.next();
      wKeys[wI] = new CAdxParamKeyValue();
      wKeys[wI].setKey(wKey.getId());
      wKeys[wI].setValue(wKey.getValue());
      wI++;
    }

    return wKeys;
  }

  public IWsvcResult getWsvcInfos(IWsvcHeaderCtx aHeader, EWsvcInfos aWhat) {
    CAdxResultXml wAdxResult;
    try {
      // Any other kind of info throws inside the try, so it also ends up as a KO result.
      if (aWhat.isWEBS()) // WEBS
        wAdxResult = pWsvcServer.execGetDescription(this.buildAdxHeaderCtx(aHeader), aHeader.getWebServiceId());

      else if (aWhat.isXSD()) // XSD
        wAdxResult = pWsvcServer.execGetSchema(this.buildAdxHeaderCtx(aHeader), aHeader.getWebServiceId());

      else
        // Pas encore supporte
        throw new Exception(String.format("Unsupported EWsvcInfos %s", aWhat.name()));
    }
    catch (Throwable e) {
      // The message is the method label, a newline, then the exception's text from
      // CException.eInString.
      String wMess = String.format("CWsvcInternalServer.execGetWsvcInfos\n%s", CException.eInString(e));
      wAdxResult = CAdxResultXml.newAdxResultKo(wMess);
    }

    // Success and failure are returned the same way; the caller learns the outcome only from the
    // wrapped result.
    return new CWsvcResult(wAdxResult);
  }

  /** Execute un webService. */
  public IWsvcResult execWsvc(IWsvcHeaderCtx aHeader, EWsvcAction aAction, IWsvcKey aObjectKeys, String aData, int aListSize) {
    CAdxResultXml wAdxResult;
    try {
      // The action is passed as its enum constant name.
      wAdxResult = pWsvcServer.exec(this.buildAdxHeaderCtx(aHeader), aHeader.getWebServiceId(), this
          .buildAdxParamKeys(aObjectKeys), aAction.name(), aData, aListSize);
    }
    catch (Throwable e) {
      String wMess = String.format("CWsvcInternalServer.execWsvc\n%s", CException.eInString(e));
      wAdxResult = CAdxResultXml.newAdxResultKo(wMess);
    }

    return new CWsvcResult(wAdxResult);
  }

  public IWsvcResult execWsvcDeleteLines(IWsvcHeaderCtx aHeaderCtx, IWsvcKey aObjectKeys, String aBlocKey,
      String[] aLineKeys) {
    // Gives a KO result whatever the arguments.
    return new CWsvcResult(CAdxResultXml.newAdxResultKo("not implemented"));
  }

  public IWsvcResult execWsvcInsertLines(IWsvcHeaderCtx aHeaderCtx, IWsvcKey aObjectKeys, String aBlocKey,
      String aLineKey, String aLineXml) {
    return new CWsvcResult(CAdxResultXml.newAdxResultKo("not implemented"));
  }

  /** Id du service. */
  public String getServiceId() {
    // The id is the interface's fully qualified class name, so every instance reports the same id.
    return IWsvcInternalServer.class.getName();
  }
}
