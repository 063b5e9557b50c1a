/*
 * Represents one web-service call. It reads the calling context from a SOAP header, or from a
 * header object given to the constructor, checks the pool alias, user, password and language, and
 * builds a request configuration. On exec it either answers a description or schema request
 * locally or runs the server program through a retry loop. That loop fetches a cached description
 * at a wanted timestamp, orders the object keys against the description's fields, and may validate
 * the XML input against an XSD before setting up wrapper parameters and executing. A stale
 * description or a database reopen causes one retry each under a relaunch id. Collaborators built
 * in the constructor receive this instance, so the order of steps in the constructor matters.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.CTraceTimer;
import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXDomUtils;
import com.ixvodex.util.xml.CXmlFormater;
import com.ixvodex.x3.comm.client.ixvodex.pool.CIxvodexPoolReply;
import com.ixvodex.x3.comm.client.ixvodex.pool.ICallRemoteInfos;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDomReply;
import com.ixvodex.x3.comm.util.CCommException;
import com.ixvodex.x3web.cache.CCacheCli;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObjectTM;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.MessageContext;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;
import org.w3c.dom.Document;

import pelnovo.params.EWsvcDataFormat;
import pelnovo.params.IWsvcParamsManagerAsk;
import pelnovo.schema.CWsvcSaxReport;
import pelnovo.schema.CWsvcXmlValidator;

/**
 * Gestion request webservice
 */
public abstract class CWsvcRequestAbs extends CWsvcObjectTM implements ICallRemoteInfos, IWsvcParamsManagerAsk {

  /**
   * Null markers that callers pass for absent input data and an absent bloc key; initBlocKey
   * compares against NO_KEY by reference, which for null is a plain null check.
   */
  public static final String NO_DATA = null;
  public static final String NO_KEY = null;
  /**
   * initLineKeys compares against this array by identity. Passing this exact array leaves the line
   * keys null, while any other array, even a new empty one, is stored and makes hasLineKeys true.
   */
  public static final String[] NO_KEYS = new String[0];
  /**
   * Marks an absent list size; hasListSize accepts any value above it, so 0 counts as a real size.
   */
  public static final int NO_LIST_SIZE = -1;

  static final CAdxParamKeyValue[] NO_CRITERIAS = null;
  /**
   * Null marker for object keys; hasObjectKeys and initObjectKeys compare against it, so null
   * means no keys.
   */
  public static final CAdxParamKeyValue[] NO_OBJECTKEYS = null;

  private final static String ATTR_WSTIMESTAMP = "wstimestamp";
  /**
   * initWantedTimeStamp accepts the attribute only when its value has exactly this many characters
   * before the closing quote.
   */
  private final static int ATTR_WSTIMESTAMP_CONTENT_LENGTH = 14; 
  /**
   * Prefix searched for in the raw input text: the attribute name, an equals sign and an opening
   * double quote.
   */
  private final static String ATTR_WSTIMESTAMP_START = ATTR_WSTIMESTAMP + "=\"";
  
  /**
   * Action codes are compared with equals against the code given at construction; GETDESCR and
   * GETSCHEMA are answered locally and every other code goes through execServerAction.
   */
  public static final String ACTION_DELETE = "DELETE";
  public static final String ACTION_GETDESCR = "GETDESCR";
  public static final String ACTION_GETSCHEMA = "GETSCHEMA";
  public static final String ACTION_MODIFY = "MODIFY";
  public static final String ACTION_READ = "READ";
  public static final String ACTION_QUERY = "LIST";
  public static final String ACTION_SAVE = "CREATE";
  public static final String ACTION_SPGM = "EXEC";
  public static final String ACTION_INSLIG = "INSLIG";
  public static final String ACTION_SUPLIG = "SUPLIG";
 
  /**
   * Local name of the SOAP header element that readHeader looks up in the NAME_SPACE namespace.
   */
  static final String HEADER_CLASS_NAME = "CAdxCallingContext";
  static final String HEADER_CODE_LANG = "codeLang";
  static final String HEADER_CODE_TOKEN = "token";
  static final String HEADER_CODE_USER = "codeUser";
  static final String HEADER_PASSWORD = "password";
  static final String HEADER_POOL_ALIAS = "poolAlias";
  static final String HEADER_REQUEST_CONF = "requestConfig";
  /**
   * Child elements readHeaderParams looks for, in this order; password, codeUser and token may be
   * absent, and the others are required.
   */
  static final String[] HEADERS_CHILDREN = new String[] { HEADER_CODE_LANG, HEADER_CODE_USER,
      HEADER_PASSWORD, HEADER_POOL_ALIAS, HEADER_REQUEST_CONF, HEADER_CODE_TOKEN };
  static final String LIB_MUSTREFRESH = "MustRefreshSpgmDescr";
  static final String LIB_MUSTRESUBMIT = "MustResumitAfterDBOpen";
  /**
   * Format for the trace written before a refresh retry: the timestamp in milliseconds, then two
   * formatted forms of it.
   */
  static final String LIB_WANTED_TIMESTAMP = "WantedTimeStamp [%d][%s][%s]";
  static final String NAME_SPACE = "http://www.ixvodex.com/WSS";

  /**
   * Separator between the request id and the relaunch letter; getRequestId cuts the id at its
   * first occurrence.
   */
  private static final char SEP_RELAUNCH = '-'; 

  private final static String LABEL_ACTION = "action";
  private final static String LABEL_HASCONFIG = "hasConfig";
  private final static String LABEL_IS_DEBUG_SERV_ON = "isDebugServerOn";
  private final static String LABEL_IS_TRACE_SERV_ON = "isTraceServerOn";
  private final static String LABEL_LANG = "lang";
  private final static String LABEL_LOGINFO = "hasLogInfo";
  private final static String LABEL_PASS = "pass";
  private final static String LABEL_POOL = "pool";
  private final static String LABEL_USER = "user";
  private final static String LABEL_WSVC = "webservice";
  private final static String LIB_IS_TRACE_REQ_ON = "isTraceRequestOn";

  /**
   * Fixed at construction; every isAction test and the choice between local and server execution
   * read it.
   */
  private final String pActionCode;
  private String pBlocKey = null;
  public String pCodeLang = null;
  public String pCodeUser = null;
  private final CWsvcDomGetterWebs pDomGetterWebs;
  private final CWsvcDomGetterXsd pDomGetterXsd;
  private String pInputdata = null;
  private Document pInputDom = null;
  private boolean pIsFormatAckCallXml = false;
  private String[] pLineKeys = null;
  int pListSize = NO_LIST_SIZE;
  /**
   * Total time spent in callDomManagerWebs; -1 until the first call adds to it.
   */
  double pLoadWebsDuration = -1.;
  /**
   * Relaunch counter; getNbRelanch increments it before returning, so the first relaunch sees 1.
   */
  private int pNbRelanch = 0;
  private CAdxParamKeyValue[] pObjectKeys = null;
  /**
   * Object keys ordered against the description's fields, rebuilt by buildOrderedParamKeyvalues on
   * each server attempt; null until a build succeeds.
   */
  private CWsvcParamKeyValues pParamKeyValues = null;
  public String pPassword = null;
  public String pPoolAlias = null;
  public String pPoolId = null;
  private String pPublicName = null;
  /**
   * Set from each description reply and forced to true before a refresh retry.
   */
  private boolean pReloadWebs = false;
  public String pRequestConfig = null;
  private boolean pResumitAfterDBOpen = false;
  private String pSpgmName;
  private String pTargetNameSpace = null;
  private String pTrtWrapperId;
  /**
   * Raw 14-character value of the wstimestamp attribute in the input; null when the attribute is
   * absent or has another length.
   */
  private String pWsTimeStamp = null;
  /**
   * Built from the requestConfig header value during construction; getJSONOptions,
   * getReturnedFormat, isProcessReportOn and isWithThrowable read it directly, so they rely on the
   * constructor having set it.
   */
  public CWsvcRequestConfig pWsvcRequestConfig = null;

  /**
   * Wrapper parameters obtained from the context for the description's header version, set again
   * on each server attempt that reaches execution.
   */
  private CWsvcWrapperParams pWsvcWrapperParams;

  /**
   * Builds the request in a fixed order. The header must be read and validated before the config
   * is created from its requestConfig value, and the DOM getters receive this instance only after
   * the config exists. Any header problem throws before the remaining steps run.
   */
  public CWsvcRequestAbs(CWsvcContext aCtx, IAdxHeaderCtx aHeader, String aPublicName,
      CAdxParamKeyValue[] aObjectKeys, String aActionCode, String aInputData, int aListSize,
      String aBlocKey, String[] aLineKeys) throws Exception {
    super(aCtx);
    pPublicName = aPublicName;
    pActionCode = aActionCode;
    pListSize = aListSize;

    // Takes a new id from the request counter; it may be replaced below when the config carries a
    // client prefix id.
    setId(CWsvcRequestCpt.getRequestId());

    // A null header object means the values come from the current SOAP message; otherwise the
    // subclass reads the given object.
    if (aHeader == null)
      readHeader();
    else
      readHeaderCtx(aHeader);

    validHeaderParams();

    initWsvcRequestConfig(getRequestConfig());
    pDomGetterWebs = new CWsvcDomGetterWebs(aCtx, this);
    pDomGetterXsd = new CWsvcDomGetterXsd(aCtx, this);

    if (traceOn()) {
      traceBeginStep("new CWsvcRequest");
      traceRequestConfig();
    }

    // With a client prefix id in the config, the config's request id replaces the counter id.
    if (pWsvcRequestConfig.hasClientPrefixId())
      setId(pWsvcRequestConfig.getRequestId());

    initObjectKeys(aObjectKeys);

    initLineKeys(aLineKeys);

    initBlocKey(aBlocKey);

    // Input data is handled last because parsing it sets the XML acknowledgement flag and the
    // wanted timestamp, both of which exec reads later.
    initInputData(aInputData);

    if (traceOn()) {
      traceWrite(toStringDescr());
      traceEndStep();
    }
  }

  @Override
  public StringBuilder addDescrInSB(StringBuilder aSB) {
    super.addDescrInSB(aSB);

    CStringFacilities.addInStringDescr(aSB, LABEL_WSVC, pPublicName);
    CStringFacilities.addInStringDescr(aSB, LABEL_ACTION, pActionCode);
    CStringFacilities.addInStringDescr(aSB, LABEL_POOL, pPoolAlias);
    CStringFacilities.addInStringDescr(aSB, LABEL_USER, pCodeUser);
    CStringFacilities.addInStringDescr(aSB, LABEL_PASS, pPassword != null);
    CStringFacilities.addInStringDescr(aSB, LABEL_LANG, pCodeLang);

    if (pWsvcRequestConfig != null) {
      CStringFacilities.addInStringDescr(aSB, LIB_IS_TRACE_REQ_ON,
          pWsvcRequestConfig.isTraceRequestOn());

      CStringFacilities.addInStringDescr(aSB, LABEL_HASCONFIG, hasIxvodexServerConfig());

      if (hasIxvodexServerConfig()) {
        CStringFacilities.addInStringDescr(aSB, LABEL_IS_TRACE_SERV_ON,
            pWsvcRequestConfig.isTraceServerOn());
        CStringFacilities.addInStringDescr(aSB, LABEL_IS_DEBUG_SERV_ON,
            pWsvcRequestConfig.isDebugServerOn());
      }
      CStringFacilities.addInStringDescr(aSB, LABEL_LOGINFO,
          pWsvcRequestConfig.hasIxvodexLogInfo());
    }

    return aSB;
  }

  @Override
  public CTraceBuffer addDescrInTB(CTraceBuffer aTB) {
    super.addDescrInTB(aTB);

    aTB.appendDescr(LABEL_WSVC, new String[] { pPublicName });
    aTB.appendDescr(LABEL_ACTION, new String[] { pActionCode });
    aTB.appendDescr(LABEL_POOL, new String[] { pPoolAlias });
    aTB.appendDescr(LABEL_USER, new String[] { pCodeUser });
    aTB.appendDescr(LABEL_PASS, pPassword != null);
    aTB.appendDescr(LABEL_LANG, new String[] { pCodeLang });

    if (pWsvcRequestConfig != null) {

      aTB.appendDescr(LIB_IS_TRACE_REQ_ON, pWsvcRequestConfig.isTraceRequestOn());

      aTB.appendDescr(LABEL_HASCONFIG, hasIxvodexServerConfig());
      if (hasIxvodexServerConfig()) {
        aTB.appendDescr(LABEL_IS_TRACE_SERV_ON, pWsvcRequestConfig.isTraceServerOn());
        aTB.appendDescr(LABEL_IS_DEBUG_SERV_ON, pWsvcRequestConfig.isDebugServerOn());
      }
      aTB.appendDescr(LABEL_LOGINFO, pWsvcRequestConfig.hasIxvodexLogInfo());
    }

    return aTB;
  }

  /**
   * cumule le temps de chargement des Webservices
   * 
   * @param aDuration
   */
  void addLoadWebsDuration(double aDuration) {
    // -1 means nothing loaded yet. Example: starting at -1, adding 12.5 gives 12.5, then adding 3
    // gives 15.5.
    if (pLoadWebsDuration == -1.)
      pLoadWebsDuration = aDuration;
    else
      pLoadWebsDuration += aDuration;
  }

  /**
   * Appends the short log fields, then user, language and four config flags, each preceded by
   * aSep; the flags are left out while the config is null.
   */
  @Override
  public StringBuilder addLogInfoInSB(StringBuilder aSB, char aSep) {
    addLogInfoMiniInSB(aSB, aSep);

    aSB.append(aSep).append(pCodeUser);
    aSB.append(aSep).append(pCodeLang);
    if (pWsvcRequestConfig != null) {
      aSB.append(aSep).append(pWsvcRequestConfig.isTraceRequestOn());
      aSB.append(aSep).append(pWsvcRequestConfig.isTraceServerOn());
      aSB.append(aSep).append(pWsvcRequestConfig.isDebugServerOn());
      aSB.append(aSep).append(pWsvcRequestConfig.hasIxvodexLogInfo());
    }

    return aSB;
  }

  public StringBuilder addLogInfoMiniInSB(StringBuilder aSB, char aSep) {
    // Starts with the request id stripped of any relaunch suffix, so every attempt of one request
    // logs the same id.
    aSB.append(getRequestId());
    aSB.append(aSep).append(pPublicName);
    aSB.append(aSep).append(pActionCode);
    aSB.append(aSep).append(pPoolAlias);

    return aSB;
  }

  /**
   * creation des keyvalues ordonnees
   * 
   * @param aSpgmDescr
   * @return message d'erreur, null si ok
   * @throws Exception
   */
  private String buildOrderedParamKeyvalues(CWsvcSpgmDescrWebs aSpgmDescr) throws Exception {
    // Returns an error message instead of throwing, so execServerAction can decide whether a newer
    // description could fix the mismatch. Null means success, or that there were no object keys to
    // order.
    String wErrMsg = null;

    if (traceOn()) {
      traceBeginStep("buildOrderedParamKeyvalues");
      traceWriteDescr("KeysLength", hasObjectKeys() ? getObjectKeys().length : -1);
    }

    if (hasObjectKeys() && getObjectKeys().length > 0)
      try {
        List<String> wFieldIds;
        // List actions order the keys by the description's left fields; every other action orders
        // them by its key fields.
        if (isActionQuery())
          wFieldIds = aSpgmDescr.getSpgmDescription().getLeftFieldIds();
        else
          wFieldIds = aSpgmDescr.getSpgmDescription().getKeyFieldIds();

        // A description with no such fields cannot order the keys; the exception is caught below
        // and its message returned.
        if (wFieldIds == null || wFieldIds.size() == 0) {
          String wMess =
              getResources().getMsgErr("no.key.field.in.descr", aSpgmDescr.getId(),
                  aSpgmDescr.getWsTimeStamp());
          throw new CWsvcExceptionServer(wMess);
        }

        // Maps the caller's keys onto the field order; any exception thrown here is also turned
        // into the returned message.
        pParamKeyValues =
            CWsvcParamKeyValues.newParamKeyValues(getCtx(), getWsvcTraceMemory(), getActionCode(),
                wFieldIds, getObjectKeys());
      } catch (Exception e) {
        wErrMsg = e.getMessage();
      }

    if (traceOn())
      traceEndStep();

    return wErrMsg;
  }

  /**
   * @return new RequestId for relaunch
   *         Ex: Id36-b
   */
  private String buildRelanchRequestId() {
    // The letter comes from getNbRelanch, which increments first, so relaunch 1 gives 'b' and
    // relaunch 2 gives 'c'. The base is whatever getId returns at that moment.
    StringBuilder wSB = new StringBuilder();
    wSB.append(getId());
    wSB.append(SEP_RELAUNCH);
    wSB.append(getNbRelanchCharater());
    return wSB.toString();
  }

  /**
   * recuperation d'une description en DOM
   * @param aAdxApplicationId
   * @param aWantedTimeStamp time stamp attendu
   * @return description en DOM
   * @throws Exception
   */
  private CDescrDomReply callDomManagerWebs(String aAdxApplicationId, long aWantedTimeStamp)
      throws Exception {
    // Times the description fetch and adds the duration to pLoadWebsDuration, so every server
    // attempt counts toward the total.
    CTraceTimer wTraceTimer = CTraceTimer.newStartedTimer();

    CDescrDomReply wreply = pDomGetterWebs.callDomManager(aAdxApplicationId, aWantedTimeStamp);

    wTraceTimer.stop();
    addLoadWebsDuration(wTraceTimer.getDuration());

    return wreply;
  }

  /**
   * recuperation d'une description XSD en DOM
   * @param aAdxApplicationId
   * @param aWantedTimeStamp time stamp attendu
   * @return description en DOM
   * @throws Exception
   */
  private CDescrDomReply callDomManagerXsd(String aAdxApplicationId, long aWantedTimeStamp)
      throws Exception {

    // Unlike the WEBS fetch, this one is not timed.
    return pDomGetterXsd.callDomManager(aAdxApplicationId, aWantedTimeStamp);
  }

  /**
   * @return CAdxResultXml result
   * @throws Exception
   */
  protected CAdxResultXml exec() throws Exception {
    // The local or server path is chosen by action code; the application id is resolved from the
    // pool alias before either branch, because both need it.
    if (traceOn()) 
      traceBeginStep("exec");
      
    try {

      boolean wIsLocalAction = isLocalAction();
      if (traceOn()) 
        traceWriteDescr("isLocalAction", String.valueOf(wIsLocalAction));
      
      String wAdxApplicationId = getApplicationIdFromAlias();
      if (traceOn())
        traceWriteDescr("AdxApplicationId", wAdxApplicationId);

      CAdxResultXml wAdxResultXml = null;
      if (wIsLocalAction) {
        wAdxResultXml = execLocalAction(wAdxApplicationId);
      } 
      else 
      {
        wAdxResultXml = execServerAction(wAdxApplicationId);
      }

      return wAdxResultXml;

    } finally {
      // The finally block closes the trace step even when an action throws.
      if (traceOn())
        traceEndStep();
    }
  }

  private CAdxResultXml execActionGetDescription(String aAdxApplicationId) throws Exception {
    if (traceOn())
      traceBeginStep("execActionGetDescription");

    // The result starts as OK; recupWantedTimeStamp marks it KO and adds messages if the server
    // date-time call fails without status 0.
    CAdxResultXml wAdxResultXml = CAdxResultXml.newAdxResultOk();

    // The wanted timestamp here is the server's current date-time in milliseconds, not the input's
    // wstimestamp attribute.
    long wWantedTimeStamp = recupWantedTimeStamp(wAdxResultXml);

    if (traceOn()) {
      if (wWantedTimeStamp == 0) {
        if (traceOn()) {
          String wMess =
              CStringFacilities.sprintf("no WantedTimeStamp to get \"WEBS\" description of [%s,%s]",
                  aAdxApplicationId, getPublicName());
          traceWrite(wMess);
        }
      }
      else
        traceWriteDescr("WantedTimeStamp", 
            CStringFacilities.timeToStringAAAAMMJJHHMMSS(wWantedTimeStamp));
    }

    // Fetched from the context's WEBS DOM manager rather than through pDomGetterWebs, so this
    // fetch is not added to the load duration.
    CDescrDomReply wReply = getCtx().getDomManagerWebs().getDomDescr(this, getPublicName(), wWantedTimeStamp,
        aAdxApplicationId);

    // The reply's DOM is cast to the WEBS description type, and its document element is serialized
    // as the result XML.
    CWsvcSpgmDescrWebs wSpgmDescr = (CWsvcSpgmDescrWebs) wReply.getDescrDom();

    String wDescription = CXDomUtils.toXml(wSpgmDescr.getDom().getDocumentElement());

    if (traceOn())
      traceWriteDescr("Description.length", String.valueOf(wDescription.length()));

    wAdxResultXml.setResultXml(wDescription);

    if (traceOn())
      traceWriteDescr("Description stored in ResultXml", String.valueOf(wAdxResultXml.hasResult()));
    if (traceOn())
      traceEndStep();
    return wAdxResultXml;
  }

  private CAdxResultXml execActionGetSchema(String aAdxApplicationId) throws Exception {
    if (traceOn())
      traceBeginStep("execActionGetSchema");

    CAdxResultXml wAdxResultXml = CAdxResultXml.newAdxResultOk();

    // Same flow as execActionGetDescription, but using the XSD DOM manager and the schema
    // description type.
    long wWantedTimeStamp = recupWantedTimeStamp(wAdxResultXml);

    if (traceOn()) {
      if (wWantedTimeStamp == 0) {
        if (traceOn()) {
          String wMess =
              CStringFacilities.sprintf("no WantedTimeStamp to get XSD schema of [%s,%s]",
                  aAdxApplicationId, getPublicName());
          traceWrite(wMess);
        }
      }
      else
        traceWriteDescr("WantedTimeStamp", 
            CStringFacilities.timeToStringAAAAMMJJHHMMSS(wWantedTimeStamp));
    }

    CDescrDomReply wReply = getCtx().getDomManagerXsd().getDomDescr(this, getPublicName(), wWantedTimeStamp,
        aAdxApplicationId);

    CWsvcSpgmDescrXsd wSpgmDescr = (CWsvcSpgmDescrXsd) wReply.getDescrDom();

    String wDescription = CXDomUtils.toXml(wSpgmDescr.getDom().getDocumentElement());

    if (traceOn())
      traceWriteDescr("Schema.length", String.valueOf(wDescription.length()));

    wAdxResultXml.setResultXml(wDescription);

    if (traceOn())
      traceWriteDescr("Description stored in ResultXml", String.valueOf(wAdxResultXml.hasResult()));

    if (traceOn())
      traceEndStep();
    return wAdxResultXml;
  }

  protected CAdxResultXml execLocalAction(String aAdxApplicationId) throws Exception {
    if (traceOn())
      traceBeginStep("execLocalAction");

    CAdxResultXml wAdxResultXml = null;
    // Only GETDESCR and GETSCHEMA are handled; any other code reaching here throws with the
    // unknown.local.action message.
    if (ACTION_GETDESCR.equals(getActionCode())) {
      wAdxResultXml = execActionGetDescription(aAdxApplicationId);
    }
    else if (ACTION_GETSCHEMA.equals(getActionCode())) {
      wAdxResultXml = execActionGetSchema(aAdxApplicationId);
    } else {
      String wMessErr = getResources().getMsgErr("unknown.local.action", getActionCode());
      throw new Exception(wMessErr);
    }

    if (traceOn())
      traceEndStep();

    return wAdxResultXml;
  }

  /**
   * Each pass fetches the description at the wanted timestamp, orders the keys and executes. It
   * repeats for a stale description or a database reopen. A second refresh or a second resubmit
   * throws, so the body runs at most three times.
   */
  protected CAdxResultXml execServerAction(String aAdxApplicationId) throws Exception {

    if (traceOn()) 
      traceBeginStep("execServerAction");
    
    try {

      boolean wRefreshSpgmDescr;
      boolean wResumitAfterDBOpen;

      CWsvcSpgmResult wWsvcSpgmResult = null;
      CWsvcSpgmExec wSpgmExec;

      boolean wContinue = true;

      // -1 when the input has no valid wstimestamp attribute; callDomManagerWebs receives it
      // unchanged on the first pass.
      long wWantedTimeStamp = getWantedWsTimeStamp();

      int wNbRefresh = 0;
      int wNbResubmit = 0;

      wRefreshSpgmDescr = false;
      wResumitAfterDBOpen = false;

      while (wContinue) {

        CDescrDomReply wReplyGetterWebs = callDomManagerWebs(aAdxApplicationId, wWantedTimeStamp);

        // Records whether this reply had to be loaded; isReloadWebs exposes it.
        setReloadWebs(wReplyGetterWebs.mustBeLoaded());

        CWsvcSpgmDescrWebs wSpgmDescrWebs = (CWsvcSpgmDescrWebs) wReplyGetterWebs.getDescrDom();

        if (traceOn())
          traceWrite("SpgmDescr =>" + wSpgmDescrWebs.toStringDescr());

        String wErrMsg = buildOrderedParamKeyvalues(wSpgmDescrWebs);

        // The keys could not be ordered, so fetch the server's current timestamp and, if it
        // differs from the description's, retry with a description at that time.
        if (wErrMsg != null) {

          String wNewTimeStamp = recupHorDat();

          // Equal timestamps mean the description is already current, so a retry would fail the
          // same way and the error is thrown instead.
          if (wSpgmDescrWebs.getWsTimeStamp().equals(wNewTimeStamp)) {

            StringBuilder wSB = new StringBuilder();
            wSB.append(getResources().getMsgErr("cant.reorder.key.values", wErrMsg));

            throw new Exception(wSB.toString());
          }

          // The retry asks for the description at the server's timestamp; the refresh counter
          // below allows this only once.
          wWantedTimeStamp = CCacheCli.timeStampToMillisecs(wNewTimeStamp);
          wRefreshSpgmDescr = true;
        }
        else {
          
          if (getWsvcRequestConfig().isDataFormatXsd())
          {
            // Without a wanted timestamp (-1), the schema is taken at the WEBS description's own
            // timestamp, so both descriptions match.
            long wXsdTimeStamp = (wWantedTimeStamp != -1) ?
                   wWantedTimeStamp :
                     wReplyGetterWebs.getDescrDom().getTimeStamp();
           
            validateXmlXsdData(aAdxApplicationId, wXsdTimeStamp);
          }
          
          // Wrapper parameters, wrapper id and program name are set before execution; getSpgmId
          // combines the last two.
          initWsvcWrapperParams(wSpgmDescrWebs.getWSWrapperHeaderVers());

          setTrtWrapperId(wSpgmDescrWebs.getSpgmWrp());
          setSpgmName(wSpgmDescrWebs.getSpgmSpg());

          // The previous attempt's result, null on the first pass, is handed to the new executor.
          wSpgmExec = newSpgmExec(wSpgmDescrWebs, wWsvcSpgmResult);

          wWsvcSpgmResult = wSpgmExec.exec();

          if (traceOn()) 
            traceWriteDescr("isStatusOk", wWsvcSpgmResult.getStatusDescr());

          // Both flags come from the execution result; a refresh also takes its new wanted
          // timestamp from that result.
          wResumitAfterDBOpen = wWsvcSpgmResult.mustResubmitAfterDBOpen();
          wRefreshSpgmDescr = wWsvcSpgmResult.mustRefreshSpgmDescr();

          if (wRefreshSpgmDescr) 
            wWantedTimeStamp = wWsvcSpgmResult.getNewTimeStampMilliSec();
        }

        if (traceOn()) 
        {
          traceWriteDescr("MustResumitAfterDBOpen", String.valueOf(wResumitAfterDBOpen));
          traceWriteDescr("MustRefreshSpgmDescr", String.valueOf(wRefreshSpgmDescr));
        }
        
        // The key-ordering failure always sets a refresh, so the loop can only end from the
        // execution branch and wWsvcSpgmResult is set at the return.
        wContinue = wRefreshSpgmDescr || wResumitAfterDBOpen;

        if (wContinue) {

          // Each retry gets a new id with the next relaunch letter, while getRequestId still
          // returns the original.
          setRelanchRequestId();

          if (wRefreshSpgmDescr) {
            wNbRefresh++;

            traceWriteText(LIB_WANTED_TIMESTAMP, wWantedTimeStamp, CStringFacilities.getDate14(
                wWantedTimeStamp), CStringFacilities.timeToStringAAAAMMJJHHMMSS(wWantedTimeStamp));

            // Stays true until the next reply overwrites it at the top of the loop.
            setReloadWebs(true);

            // Only one refresh is allowed; the second one throws with the description id, both
            // timestamps, the key and the wrapper.
            if (wNbRefresh > 1) {
              traceTooManyCall(LIB_MUSTREFRESH, wNbRefresh);
              throwExceptionTooManyRefresh(wSpgmDescrWebs, CStringFacilities.getDate14(wWantedTimeStamp));
            }
          }

          if (wResumitAfterDBOpen) {
            wNbResubmit++;

            // Stays true for later attempts; isResumitAfterDBOpen exposes it.
            setResumitAfterDBOpen(true);

            // Only one resubmit is allowed.
            if (wNbResubmit > 1) {
              traceTooManyCall(LIB_MUSTRESUBMIT, wNbResubmit);
              throwExceptionTooManyResubmit(wSpgmDescrWebs);
            }
          }
        }
      }

      return wWsvcSpgmResult.getAdxResultXml();
    } finally {
      if (traceOn()) 
        traceEndStep();
    }
  }

  String geCodetUser() {
    return pCodeUser;
  }

  String getActionCode() {
    return pActionCode;
  }

  /**
   * LIST maps to LIST and EXEC to SPGM; every other code, including the local ones, maps to
   * OBJECT.
   */
  CWsvcActionKind getActionKind() {
    if (isActionQuery())
      return CWsvcActionKind.LIST;
    
    if (isActionSpgmCall())
      return CWsvcActionKind.SPGM;
    
    return CWsvcActionKind.OBJECT;
  }

  /**
   * Resolves the application id from the pool alias through the context's pool.
   */
  protected String getApplicationIdFromAlias() throws CCommException {
    return getCtx().getWsvcPool().getAdxApplicationOfEntries(pPoolAlias);
  }

  String getBlocKey() {
    return pBlocKey;
  }

  public String getCodeUser() {
    return pCodeUser;
  }

  double getDuration() {
    // Stops the inherited timer on every call, so the value is the time from its start up to this
    // call.
    pTraceTimer.stop();
    return pTraceTimer.getDuration();
  }

  @Override
  public String getInputData() {
    return pInputdata;
  }

  @Override
  public Document getInputDom() {
    return pInputDom;
  }

  @Override
  public String getJSONOptions() {
    return pWsvcRequestConfig.getOptJson();
  }

  public String getLang() {
    return pCodeLang;
  }

  String[] getLineKeys() {
    return pLineKeys;
  }

  int getListSize() {
    return pListSize;
  }
  
  double getLoadWebsDuration() {
    return pLoadWebsDuration;
  }

  private int getNbRelanch() {
    // Increments before returning, so successive calls give 1, 2, 3 and so on; this is not a plain
    // getter.
    pNbRelanch++;
    return pNbRelanch;
  }

  private char getNbRelanchCharater() {
    // 1 maps to 'b', 2 to 'c', and so on.
    return (char) ('a' + getNbRelanch());
  }

  private CAdxParamKeyValue[] getObjectKeys() {
    return pObjectKeys;
  }

  CWsvcParamKeyValues getParamKeyValues() {
    return pParamKeyValues;
  }

  public String getPass() {
    return pPassword;
  }

  public String getPoolAlias() {
    return pPoolAlias;
  }

  public String getPoolId() {
    return pPoolId;
  }

  public String getPublicName() {
    return pPublicName;
  }
  
  private String getRequestConfig() {
    return pRequestConfig;
  }

  //Si la requete a ete relancee, on retourne l'initial
  private String getRequestId() {
    // Cuts at the first SEP_RELAUNCH: both Id36-b and Id36-b-c give Id36.
    String wId = getId(); 
    int wPos = wId.indexOf(SEP_RELAUNCH); 
    return wPos == -1 ? wId : wId.substring(0, wPos);
  }

  @Override
  public EWsvcDataFormat getReturnedFormat(EWsvcDataFormat aDefault) {
    // The config's return format, when set, overrides the caller's default.
    EWsvcDataFormat wOpt = pWsvcRequestConfig.getOptReturn();
    return  wOpt == null ? aDefault : wOpt; 

  }

  public String getSpgmId() {
    // Joins the wrapper id and program name with a colon, so W and P give W:P; both stay null
    // until a server attempt sets them.
    StringBuilder wSB = new StringBuilder();
    wSB.append(pTrtWrapperId);
    wSB.append(':');
    wSB.append(pSpgmName);
    String wSpgmId = wSB.toString();
    traceWriteDescr("SpgmId", wSpgmId);
    return wSpgmId;
  }

  @Override
  public String getTargetNameSpace() {
    return pTargetNameSpace;
  }
  
  private long getWantedWsTimeStamp() {
    // Returns -1 when the input had no timestamp; otherwise converts the 14-character value to
    // milliseconds through CCacheCli.
    if (!hasWsTimeStamp())
      return -1;
    
    long wWantedTimeStamp = CCacheCli.timeStampToMillisecs(getWsTimeStamp());
    
    traceWriteText("Convert X3 timetamp [%s] to [%d] millisecs.", getWsTimeStamp(), wWantedTimeStamp);
    
    return wWantedTimeStamp;
  }
  
  private String getWsTimeStamp() {
    return pWsTimeStamp;
  }

  CWsvcRequestConfig getWsvcRequestConfig() {
    return pWsvcRequestConfig;
  }

  CWsvcWrapperParams getWsvcWrapperParams() {
    return pWsvcWrapperParams;
  }

  boolean hasIxvodexServerConfig() {
    // Null-safe, so addDescrInSB can use it during construction.
    return pWsvcRequestConfig != null && pWsvcRequestConfig.hasIxvodexServerConfig();
  }

  boolean hasIxvodexServerTraceConfig() {
    return pWsvcRequestConfig.hasIxvodexServerConfig();
  }

  boolean hasBlocKey() {
    return pBlocKey != null;
  }

  boolean hasInputdata() {
    // Both null and empty input count as no data.
    return pInputdata != null && !pInputdata.isEmpty();
  }

  boolean hasLineKeys() {
    return pLineKeys != null;
  }

  boolean hasListSize() {
    return pListSize > NO_LIST_SIZE;
  }

  private boolean hasObjectKeys() {
    return pObjectKeys != NO_OBJECTKEYS;
  }

  boolean hasParamKeyValues() {
    return pParamKeyValues != null;
  }
  
  private boolean hasWsTimeStamp() {
    return pWsTimeStamp != null;
  }

  private void initBlocKey(String aBlocKey) {
    if (traceOn()) {
      traceBeginStep("initBlocKey");
      traceWriteDescr("BlocKey available", String.valueOf(aBlocKey != NO_KEY));
    }

    // NO_KEY is null, so any non-null bloc key is stored.
    if (aBlocKey != NO_KEY)
      pBlocKey = aBlocKey;

    if (traceOn())
      traceEndStep();
  }

  /**
   * @param aInputData data en entree
   * @throws Exception
   */
  private void initInputData(String aInputData) throws Exception {
    if (traceOn())
      traceBeginStep("initInputData");

    // Stored as given, null included; it is formatted for the trace only when tracing is on and
    // input is present.
    pInputdata = aInputData;

    if (traceOn() && aInputData != null)
      traceWrite(new CXmlFormater().format(aInputData));

    // Both scans work on the raw text, before any parsing or XSD validation.
    initIsFormatXmlAckCall(aInputData);
    initWantedTimeStamp(aInputData);

    if (traceOn()) {
      traceWriteDescr("hasWsTimeStamp", String.valueOf(hasWsTimeStamp()));
      traceEndStep();
    }
  }

  /**
   * determination du format des data
   * 
   * @param aInputXml
   */
  private void initIsFormatXmlAckCall(String aInputXml) {
    // True only if the text contains both an opening <spgm and a closing </spgm anywhere; the
    // search for the closing tag starts at the beginning, not after the opening tag.
    boolean wIsXmlAckCall = false;
    if (aInputXml != null && aInputXml.length() > 0) {
      int wPosTagStart = aInputXml.indexOf("<spgm");
      if (wPosTagStart > -1) {
        int wPosTagEnd = aInputXml.indexOf("</spgm");
        wIsXmlAckCall = wPosTagEnd > -1;
      }
    }
    pIsFormatAckCallXml = wIsXmlAckCall;
  }

  private void initLineKeys(String[] aLineKeys) {
    if (traceOn()) {
      traceBeginStep("initLineKeys");
      traceWriteDescr("LineKeys available", String.valueOf(aLineKeys != NO_KEYS));
    }

    if (aLineKeys != NO_KEYS)
      pLineKeys = aLineKeys;

    if (traceOn())
      traceEndStep();
  }

  private void initObjectKeys(CAdxParamKeyValue[] aObjectKeys) {
    if (traceOn()) {
      traceBeginStep("initObjectKeys");
      boolean wAvailable = aObjectKeys != NO_OBJECTKEYS;
      traceWriteDescr("ObjectKeys available", String.valueOf(wAvailable));
      if (wAvailable)
        traceWriteDescr("ObjectKeys size", String.valueOf(aObjectKeys.length));
    }

    if (aObjectKeys != NO_OBJECTKEYS)
      pObjectKeys = aObjectKeys;

    if (traceOn())
      traceEndStep();
  }

  private void initWantedTimeStamp(String aInputXml) {
    if (aInputXml != null) {

      // This is a text search, not XML parsing: the first occurrence of the prefix is used
      // wherever it appears in the input.
      int wPos = aInputXml.indexOf(ATTR_WSTIMESTAMP_START);

      if (wPos > -1) {
        // After cutting past the opening quote, the index of the next quote is the value length. A
        // 12-character value gives 12 and is only traced, and a missing quote gives -1, also only
        // traced; in both cases pWsTimeStamp stays null.
        aInputXml = aInputXml.substring(wPos + ATTR_WSTIMESTAMP_START.length());
        wPos = aInputXml.indexOf('"');

        if (wPos == ATTR_WSTIMESTAMP_CONTENT_LENGTH)
          pWsTimeStamp = aInputXml.substring(0, wPos);
        else
          traceWriteText("The attribute [%s] contains [%d] characters. [%d] characters wanted.",
              ATTR_WSTIMESTAMP, wPos, ATTR_WSTIMESTAMP_CONTENT_LENGTH);
      }
    }
  }

  private void initWsvcRequestConfig(String aRequestConfig) throws Exception {
    // Built from the requestConfig header value read earlier; when the config turns trace memory
    // on, the request switches to the config's trace memory.
    pWsvcRequestConfig = new CWsvcRequestConfig(getCtx(), getId(), getRequestConfig());

    if (pWsvcRequestConfig.isTraceMemoryOn())
      setWsvcTraceMemory(pWsvcRequestConfig.getWsvcTraceMemory());
  }

  void initWsvcWrapperParams(String aWrapperHeaderVers) throws Exception {
    if (traceOn())
      traceBeginStep("initWsvcWrapperParams");
    
      // A wrapper parameter object for this header version comes from the context and is then
      // filled from this request.
      pWsvcWrapperParams = getCtx().getOneCopyOfWrapperParams(aWrapperHeaderVers);

      pWsvcWrapperParams.setParamsDataUp(this);

    if (traceOn())
      traceEndStep();
  }
  
  boolean isActionObjDelete() {
    return ACTION_DELETE.equals(pActionCode);
  }
  
  boolean isActionObjModify() {
    return ACTION_MODIFY.equals(pActionCode);
  }
  
  boolean isActionObjQuery() {
    return ACTION_QUERY.equals(pActionCode);
  }

  boolean isActionObjRead() {
    return ACTION_READ.equals(pActionCode);
  }

  boolean isActionObjSave() {
    return ACTION_SAVE.equals(pActionCode);
  }

  boolean isActionQuery() {
    return ACTION_QUERY.equals(pActionCode);
  }

  boolean isActionSpgmCall() {
    return ACTION_SPGM.equals(pActionCode);
  }

  boolean isActionWithData() {
    return !isActionWithoutData();
  }

  boolean isActionWithoutData() {
    
    // DELETE, READ and LIST carry no input data; every other code, local ones included, counts as
    // carrying data.
    return isActionObjDelete() || isActionObjRead() || isActionObjQuery();
  }
  
  boolean isFormatAckCallXml() {
    return pIsFormatAckCallXml;
  }

  protected boolean isLocalAction() {
    // exec uses this to choose between execLocalAction and execServerAction.
    return ACTION_GETDESCR.equals(getActionCode()) || ACTION_GETSCHEMA.equals(getActionCode());
  }

  public boolean isProcessReportOn() {
    return pWsvcRequestConfig.isProcessReportOn();
  }

  boolean isReloadWebs() {
    return pReloadWebs;
  }

  boolean isResumitAfterDBOpen() {
    return pResumitAfterDBOpen;
  }

  public boolean isWithThrowable() {
    return pWsvcRequestConfig.isWithThrowable();
  }

  /**
   * Hook that lets subclasses supply another executor; wWsvcSpgmResult is the previous attempt's
   * result, or null on the first pass.
   */
  protected CWsvcSpgmExec newSpgmExec(CWsvcSpgmDescrWebs wSpgmDescrWebs,
      CWsvcSpgmResult wWsvcSpgmResult) throws Exception {
    return new CWsvcSpgmExec(this, wSpgmDescrWebs, wWsvcSpgmResult);
  }

  void readHeader() throws Exception {
    if (traceOn()) 
      traceBeginStep("readHeader");

    // Uses Axis's current message context, so this only works on a thread handling a SOAP request;
    // the header must be in NAME_SPACE under HEADER_CLASS_NAME or an exception is thrown.
    MessageContext ctx = MessageContext.getCurrentContext();
    SOAPEnvelope env = ctx.getRequestMessage().getSOAPEnvelope();

    SOAPHeaderElement soapHeaderElement = env.getHeaderByName(NAME_SPACE, HEADER_CLASS_NAME);

    if (soapHeaderElement == null) {
      String wMess = getCtx().getResources().getMsgErr("no.header.elmt.in.soap", NAME_SPACE, HEADER_CLASS_NAME);
      throw new Exception(wMess);
    }

    readHeaderParams(soapHeaderElement);

    if (traceOn()) 
      traceEndStep();
  }

  /**
   * Called instead of readHeader when the constructor receives a header object; validHeaderParams
   * then checks the fields it set.
   */
  protected abstract void readHeaderCtx(IAdxHeaderCtx aHeaderCtx) throws Exception;

  private void readHeaderParams(SOAPHeaderElement aSoapHeaderElement) throws Exception {
    // Walks HEADERS_CHILDREN in order. A missing required child throws at once, a missing optional
    // one is skipped, and each child that is present goes to setHeaderParam.
    int wMax = HEADERS_CHILDREN.length;
    for (int wI = 0; wI < wMax; wI++) {
      String wTagName = HEADERS_CHILDREN[wI];
      MessageElement wElmt =
          aSoapHeaderElement.getChildElement(new QName(NAME_SPACE, wTagName));

      if (!wTagName.equalsIgnoreCase(HEADER_PASSWORD) &&
          !wTagName.equalsIgnoreCase(HEADER_CODE_USER) &&
          !wTagName.equalsIgnoreCase(HEADER_CODE_TOKEN) &&
          wElmt == null)
        throwCantGetChild(wTagName);

      if (wElmt != null)
        setHeaderParam(wElmt);
    }
  }

  protected CIxvodexPoolReply recupHDat() throws CCommException {
    // Asks the pool for the server date-time, passing the pool alias, current id and public name.
    return getCtx().getWsvcPool().recupHDat(getPoolAlias(), getId(), getPublicName(), "");
  }

  /**
   * @return String Hdat sur le serveur X3
   * @throws Exception
   */
  String recupHorDat() throws Exception {
    // Uses a throwaway OK result, so failure messages are lost unless the reply status is 0 and an
    // exception is thrown.
    return recupHorDat(CAdxResultXml.newAdxResultOk());
  }

  /**
   * recuperation de la date heure coté Ixvodex, recuperation du timestamp
   * Une exception est produite si la reponse est incorrecte avec un statut 0.
   * @param aAdxResultXml
   * @return Hdat
   * @throws Exception
   */
  protected String recupHorDat(CAdxResultXml aAdxResultXml) throws Exception {
    if (traceOn())
      traceBeginStep("recupHorDat");

    String wHorDat = "";

    CIxvodexPoolReply wPoolReply = recupHDat();

    if (traceOn())
      traceWriteDescr("isOk", String.valueOf(wPoolReply.isOk()));

    // A failed reply marks the result KO and copies its message and throwable. It throws only when
    // the status is 0; otherwise the failed reply's date-time is still returned.
    if (!wPoolReply.isOk()) {
      aAdxResultXml.setStatus(CAdxResultXml.STATUS_KO);                                            
      aAdxResultXml.appendMessageBlock(wPoolReply.getMessage());                  
                                           
      if (traceOn()) {                                                
        traceWriteDescr("Message", wPoolReply.getMessage());
        traceWrite(wPoolReply.toStringDescr());
      }
                                
      if (wPoolReply.hasThrowable()) 
        aAdxResultXml.appendMessageException(wPoolReply.getThrowable());
      
      if (wPoolReply.getStatus() == 0)
        throw new Exception(wPoolReply.getMessage());
    }
    
    wHorDat = wPoolReply.getHorDat();

    if (traceOn()) {
      traceWriteDescr("TimeStamp", wHorDat);
      traceEndStep();
    }

    return wHorDat;
  }

  /**
   * @return long WantedTimeStamp en millisecondes
   * @throws Exception
   */
  long recupWantedTimeStamp() throws Exception {
    // Same throwaway-result pattern as recupHorDat().
    return recupWantedTimeStamp(CAdxResultXml.newAdxResultOk());
  }

  /**
   * @param aAdxResultXml
   * @return long WantedTimeStamp en millisecondes
   * @throws Exception
   */
  private long recupWantedTimeStamp(CAdxResultXml aAdxResultXml) throws Exception {
    if (traceOn()) 
      traceBeginStep("recupWantedTimeStamp");
    
    String wHorDat = recupHorDat(aAdxResultXml);
    
    if (traceOn()) 
      traceWriteDescr("HorDat", wHorDat);
    
    // The two local actions treat a result of 0 as having no wanted timestamp.
    long wWantedTimeStamp = CCacheCli.timeStampToMillisecs(wHorDat);
    
    if (traceOn()) {
      traceWriteDescr("WantedTimeStamp", String.valueOf(wWantedTimeStamp));
      traceEndStep();
    }
    
    return wWantedTimeStamp;
  }

  protected void setCodeLang(String aCodeLang) {
    // Null becomes an empty string, and either one fails the minimum length of 1 in
    // validHeaderParams.
    pCodeLang = (aCodeLang == null) ? "" : aCodeLang;
  }

  protected void setCodeUser(String aCodeUser) {
    pCodeUser = (aCodeUser == null) ? "" : aCodeUser;
  }

  /**
   * Routes a header child by its local name; password and token values are masked in the trace,
   * and a name without a branch below changes no field.
   */
  protected void setHeaderParam(MessageElement aElmt) throws Exception {
    String wName = aElmt.getLocalName();
    String wValue = CXDomUtils.getValueStr(aElmt);

    // les secrets ne sont pas tracés en clair
    if (traceOn()) 
      traceWriteDescr(wName, (HEADER_PASSWORD.equals(wName) || HEADER_CODE_TOKEN.equals(wName)) ? "***" : wValue);
    
    if (HEADER_CODE_LANG.equals(wName))
      setCodeLang(wValue);
    else if (HEADER_CODE_USER.equals(wName))
      setCodeUser(wValue);
    else if (HEADER_PASSWORD.equals(wName))
      setPassword(wValue);
    else if (HEADER_POOL_ALIAS.equals(wName))
      setPoolAlias(wValue);
    else if (HEADER_REQUEST_CONF.equals(wName))
      setRequestConfig(wValue);
  }

  private void setInputDom(Document aInputDom) {
    pInputDom = aInputDom;
  }

  protected void setPassword(String aPassword) {
    // Null becomes an empty string; the password only has to be non-null to pass validation, so an
    // empty password is accepted.
    pPassword = (aPassword == null) ? "" : aPassword;
  }

  protected void setPoolAlias(String aPoolAlias) {
    pPoolAlias = (aPoolAlias == null) ? "" : aPoolAlias;
  }

  protected void setPoolId(String aPoolId) {
    pPoolId = (aPoolId == null) ? "" : aPoolId;
  }

  private void setRelanchRequestId() {
    // Replaces the inherited id field with the relaunch id.
    pId = buildRelanchRequestId();
  }

  void setReloadWebs(boolean aReloadWebs) {
    pReloadWebs = aReloadWebs;
  }

  protected void setRequestConfig(String aRequestConfig) {
    pRequestConfig = aRequestConfig;
  }

  void setResumitAfterDBOpen(boolean aResubmit) {
    pResumitAfterDBOpen = aResubmit;
  }

  private void setSpgmName(String aSpgmName) {
    // A program name fixed by the action kind takes precedence over the one from the description.
    String wSpgmName = getActionKind().getSpgmName();
    pSpgmName = wSpgmName != null ? wSpgmName : aSpgmName;
  }

  private void setTargetNameSpace(String aTargetNameSpace) {
    pTargetNameSpace = aTargetNameSpace;
  }

  private void setTrtWrapperId(String aTrtWrapperId) {
    pTrtWrapperId = aTrtWrapperId; 
  }

  private void throwCantGetChild(String aTagName) throws Exception {
    String wMess = getCtx().getResources().getMsgErr("no.child.in.header.elmt", NAME_SPACE, HEADER_CLASS_NAME, aTagName);

    throw new Exception(wMess);
  }

  void throwException(String aMessage) throws Exception {

    // The thrown CException carries this request's description as a complement, which includes
    // user, pool and action but shows the password only as set or not set.
    CException e = new CException(aMessage);
    e.addComplement(toStringDescr());

    throw e;
  }

  void throwExceptionTooManyRefresh(CWsvcSpgmDescrWebs aSpgmDescr, String aNewTimeStamp)
      throws Exception {

    // Collects the description's id, wrapper, key and timestamp for the too.many.refresh message,
    // then throws through throwException.
    String wWServiceId = aSpgmDescr.getId();
    String wSpgmId = aSpgmDescr.getSpgmWrp();
    String wKey = aSpgmDescr.getKey();
    String wWsTimeStamp = aSpgmDescr.getWsTimeStamp();
    String wMess = getCtx().getResources().getMsgErr("too.many.refresh", 
        wWServiceId, wWsTimeStamp, aNewTimeStamp, wKey, wSpgmId);
    throwException(wMess);
  }

  void throwExceptionTooManyResubmit(CWsvcSpgmDescrWebs aSpgmDescr) throws Exception {
    String wWServiceId = aSpgmDescr.getId();
    String wMess = getCtx().getResources().getMsgErr("too.many.resubmit", wWServiceId);
    throwException(wMess);
  }

  private void traceRequestConfig() {
    traceBeginStep("traceRequestConfig");
    traceWrite(getWsvcRequestConfig().toStringDescr());
    traceEndStep();
  }

  private void traceTooManyCall(String aWhat, int aNbCall) {
    if (traceOn())
      traceWrite(aWhat + " but NbCall > 1");
  }

  private void validateXmlXsdData(String aAdxApplicationId, long aXsdTimeStamp)
      throws Exception {
    
    if (traceOn())
      traceBeginStep("validateXmlXsdData");
    
    try
    {
       CDescrDomReply wReplyGetterXsd = callDomManagerXsd(aAdxApplicationId, aXsdTimeStamp);
    
       CWsvcSpgmDescrXsd wSpgmDescrXsd = (CWsvcSpgmDescrXsd) wReplyGetterXsd.getDescrDom();
       // The XSD description carries its validator as user data; the target namespace is taken
       // from it even when there is no input.
       CWsvcXmlValidator wValidator = (CWsvcXmlValidator) wSpgmDescrXsd.getUserData();
      
       setTargetNameSpace(wValidator.getTargetNameSpace());
      
       // Only non-empty input is validated; the report's DOM then becomes the input DOM returned
       // by getInputDom.
       if (hasInputdata())
       {
         CWsvcSaxReport wSaxReportValidate = wValidator.validate(getInputData());

         if (traceOn()) 
         {
           if (!wSaxReportValidate.wantValidate())
             traceWriteText("wantValidate=[%b]", wSaxReportValidate.wantValidate());
          
           traceWriteText("isValid=[%b]",      wSaxReportValidate.isValid()       );
           traceWriteText("SaxReport=[%s]",    wSaxReportValidate.getMessages()   );
         }
       
         setInputDom(wSaxReportValidate.getDom());
      }
    }
    finally {
      if (traceOn()) 
        traceEndStep();
    }
  }

  protected void validHeaderParams() throws Exception {
    if (traceOn())
      traceBeginStep("validHeader");

    // Errors from all four checks are collected first, so a single exception reports every bad
    // parameter.
    StringBuffer wErrorsMess = new StringBuffer();

    // Minimum lengths are 1 for pool alias, user and language, and 0 for the password, which only
    // has to be non-null.
    validOneHeaderParam(getPoolAlias(), HEADER_POOL_ALIAS, 1, wErrorsMess);
    validOneHeaderParam(getCodeUser(), HEADER_CODE_USER, 1, wErrorsMess);
    validOneHeaderParam(getPass(), HEADER_PASSWORD, 0, wErrorsMess);
    validOneHeaderParam(getLang(), HEADER_CODE_LANG, 1, wErrorsMess);

    if (traceOn()) 
      traceEndStep();

    if (wErrorsMess.length() > 0) {
      StringBuffer wMess = new StringBuffer();
      // The cant.exec message with the public name and id comes first, followed by each
      // bad.header.param message.
      wMess.append(getResources().getMsgErr("cant.exec",getPublicName(), getId()));
      wMess.append(wErrorsMess);
      throwException(wMess.toString());
    }
  }

  protected void validOneHeaderParam(String aParamValue, String aParamId, int aSizeMini,
      StringBuffer aErrorsMess) {

    // Null always fails; otherwise the length is compared with aSizeMini, so an empty user fails
    // with minimum 1 while an empty password passes with 0.
    if (aParamValue == null || aParamValue.length() < aSizeMini)
      aErrorsMess.append(getResources().getMsgErr("bad.header.param",aParamId));
  }
}
