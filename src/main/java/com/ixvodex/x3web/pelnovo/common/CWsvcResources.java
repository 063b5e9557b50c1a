package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3web.shared.CAdxWebResources;

import java.io.File;

/**
 * Syracuse localization.<br>
 *
 */
public class CWsvcResources extends CAdxWebResources {

  //-----------------------------------------------------------------------------------------------------------
  /** Resources ID. */
  public static final String RES_ID = "com.ixvodex.x3web.pelnovo.CWsvcResources";
  /**
   * Resource version (increment when a message number is added). (shortDesc=Wawsvcbs bundle version,desc=Wawsvcbs
   * bundle version,rtdefault="1.0")
   */
  public static final String VERS_NUM = "1.0";

  /** Resource prefix for messages associated to an exception. */
  public static final String PREFIX_ERR = "err.";

  //-----------------------------------------------------------------------------------------------------------
  /**
   * Assertion failure : a null object id not accepted. (shortDesc=asset %s is null,rt1=Object
   * description,rt1info=adx.soap object)
   */
  public static final String ERR_ASSERT_NULL = "misc.assertnull";

  /**
   * Too many retries to obtain a timestamp after a refresh request. (shortDesc=Too many refresh (%s)) (
   * rt1=descr\nnb executions,rt1info=adx.soap.nb.exec)
   */
  public static final String ERR_TOO_MANY_REFRESH = "too.many.refresh";

  /** Resubmit loop, too many try. (shortDesc=Too many resubmit (%s)) (rt1=descr\nnb executions,rt1info=adx.soap.nb.exec) */
  public static final String ERR_TOO_MANY_RESUBMIT = "too.many.resubmit";

  /**
   * Corrupted Soap Header. No child Element (%s). (shortDesc=No header elmt %s in soap request) (
   * rt1=descr\nelement name,rt1info=adx.soap.elmt.name)
   */
  public static final String ERR_NO_HEADER_ELMT_IN_SOAP = "no.header.elmt.in.soap";

  /**
   * Missing (%s) element in Soap Header. (shortDesc=No child %s in header elmt) (rt1=descr\nchild name,rt1info=adx.soap.child.name)
   */
  public static final String ERR_NO_CHILD_IN_HEADER_ELMT = "no.child.in.header.elmt";

  /**
   * Unknown local action (%s). (shortDesc=Unknown local action (%s) (rt1=descr\naction code,rt1info=adx.soap.action.name)
   */
  public static final String ERR_UNKNOWN_LOCAL_ACTION = "unknown.local.action";

  /**
   * Unable to load Wrapper Header xml (%s). (shortDesc=Cant load xml header (path=%s)\nRequest=%s,rt1=descr\npath\nrequest,rt1info=adx.soap.xml.path)
   */
  public static final String ERR_CANT_LOAD_WRAPPER_HEADER = "wrapper.header.cant.load";

  /**
   * Unable to load configuration from Wrapper DATA. (shortDesc=Cant load xml header (path=%s)\nRequest=%s,rt1=descr\npath\nrequest,rt1info=adx.soap.xml.path)
   */
  public static final String ERR_CANT_LOAD_INPUTXML = "cant.load.input.xml";

  /**
   * Unable to load configuration of webservice. (shortDesc=Cant load WS(%s) description\nRequest=%s,rt1=descr\npath\nrequest,rt1info=adx.soap.xml.path)
   */
  public static final String ERR_CANT_LOAD_WEBS_DESCR = "cant.load.webs.xml";

  /**
   * Cannot find information about the webService. (shortDesc=Cant identify WS information TypFlow=%s Xpath=%s\nRequest=%s,
   * rt1=descr\nflow\nxpaths\nrequest,rt1info=adx.soap.xpath)
   */
  public static final String ERR_CANT_GET_DESCR = "cant.get.spgm.descr";

  /**
   * Cant open a Customized or standard log. (shortDesc=Open a Pool Log to white descr in pool (%s)
   * \n\ndescr=DefaultPool,rt1=descr\noperation,rt1info=adx.soap.pool.op)
   */
  public static final String KEYLOG_POOL_OPEN_ALOGGER = "log.pool.alogger.open";

  /**
   * Close a pool log. (shortDesc=Close a Pool Log to white result in pool (%s)
   * \n\ndescr=DefaultPool,rt1=descr\noperation,rt1info=adx.soap.pool.op)
   */
  public static final String KEYLOG_POOL_CLOSE_ALOGGER = "log.pool.alogger.close";

  /** Unable open a log to white the wsvc result. (shortDesc=Open Log\nFile=%s,rt1=descr\nfile,rt1info=adx.soap.filename) */
  public static final String KEYMESS_CANT_OPEN_LOGGER = "error.cant.open.logger";

  /**
   * Cant set a Soap header Parameter. (shortDesc=Cannot set %s in Soap header,rt1=descr\nparameter
   * name,rt1info=adx.soap.param.name)
   */
  public static final String ERR_BAD_HEADER_PARAM = "bad.header.param";

  /**
   * Cant execute the Webservice. (shortDesc=Cannot execute %s,rt1=descr\ncaption,rt1info=adx.soap.caption)
   */
  public static final String ERR_CANT_EXEC = "cant.exec";

  /**
   * Reordering key values. (shortDesc=Cannot reorder key values (%s),rt1=descr\nKeyValues,rt1info=adx.soap.keyvalues)
   */
  public static final String ERR_REORDER_KEY = "cant.reorder.key.values";

  /**
   * Not able to get any new information. (shortDesc=Cannot get new description,rt1=descr\ncaption,rt1info=adx.soap.caption)
   */
  public static final String ERR_NO_NEW_DESCR_AVAILABLE = "no.new.descr.available";

  /** Key field not found in request. (shortDesc=No field %s of key found in request. */
  public static final String ERR_KEY_FIELD_NOT_IN_REQUEST = "cant.find.key.field.in.request";

  /** No information on key vield in description. (shortDesc=Cannot find key field ID in description. */
  public static final String ERR_NO_KEY_FIELD_IN_DESCR = "no.key.field.in.descr";

  //-----------------------------------------------------------------------------------------------------------
  public CWsvcResources(File aFile, String aLang) {
    super(aFile, aLang);
  }

  public CWsvcResources(String aIxvodexLang) {
    this(RES_ID, aIxvodexLang);
  }

  public CWsvcResources(String aResourcesId, String aIxvodexLang) {
    super(aResourcesId, aIxvodexLang);
  }

  /** Get a message for an Exception. */
  public String getMsgErr(String aCode) {
    return getString(PREFIX_ERR.concat(aCode));
  }

  /** Get a message for an Exception with parameters. */
  public String getMsgErr(String aCode, String aP1) {
    return CStringFacilities.sprintf(this.getMsgErr(aCode), aP1);
  }

  /** Get a message for an Exception with parameters. */
  public String getMsgErr(String aCode, String aP1, String aP2) {
    return CStringFacilities.sprintf(this.getMsgErr(aCode), aP1, aP2);
  }

  /** Get a message for an Exception with parameters. */
  public String getMsgErr(String aCode, String aP1, String aP2, String aP3) {
    return CStringFacilities.sprintf(this.getMsgErr(aCode), aP1, aP2, aP3);
  }

  public String getMsgErr(String aCode, String aP1, String aP2, String aP3, String aP4) {
    return CStringFacilities.sprintf(this.getMsgErr(aCode), aP1, aP2, aP3, aP4);
  }

  public String getMsgErr(String aCode, String aP1, String aP2, String aP3, String aP4, String aP5) {
    return CStringFacilities.sprintf(this.getMsgErr(aCode), aP1, aP2, aP3, aP4, aP5);
  }

  public String getUserMsg(String aCode) {
    try {
      return getMessage(aCode);
    }
    catch (Exception e) {
      return "Resource message not found - Code=" + aCode;
    }
  }

  public String getUserMsg(String aCode, String aP1, String aP2, String aP3) {
    if ((aP1 != null) && (aP2 != null) && (aP3 != null))
      return CStringFacilities.sprintf(this.getUserMsg(aCode), aP1, aP2, aP3);
    else if ((aP1 != null) && (aP2 != null))
      return CStringFacilities.sprintf(this.getUserMsg(aCode), aP1, aP2);
    else if (aP1 != null)
      return CStringFacilities.sprintf(this.getUserMsg(aCode), aP1);
    else
      return this.getUserMsg(aCode);
  }
}
