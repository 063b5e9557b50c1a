package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.xml.CLDomDocument;
import com.ixvodex.util.xml.CLDomElement;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDom;
import com.ixvodex.x3.comm.client.ixvodex.wincache.IDescrDom;
import com.ixvodex.x3web.cache.CCacheCli;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesManager;

/**
 * It is a server service structure for the managing the description webs of a wsvc
 * presented by the wrapper class {@link CWsvcDesManager} .
 *
 */
public class CWsvcSpgmDescrWebs extends CDescrDom implements IDescrDom, IWsvcTrace {
	//Attrs
	static final String ATTR_HEAD = "HEAD";
	static final String ATTR_SPG = "SPG";
	static final String ATTR_TIM = "TIM";
	static final String ATTR_WRP = "WRP";
	
	//Libs
	private static final String LIB_HEADERVERS = "WrapperHeaderVers";
	private static final String LIB_SPGMWRP = "SpgmWrp";
	private static final String LIB_SPGMSPG = "SpgmSpg";
	private static final String LIB_HAS_PARAMS_MGR = "hasParamsMgr";
	
	//Server service context
	private CWsvcContext pCtx;
	
	//Schema data
	private String pSpgmWrp = null;
	private String pSpgmSpg = null;
	private String pWsTimeStamp = null;//Web Services time stamp (tim) attribute of the description element
	private String pWSWrapperHeaderVers = CWsvcWrapperParams.WRAPPER_HEADER_VERS_DEFAULT;//Wrapper header version (head) attribute, padded on 3 digits

	protected CWsvcSpgmDescrWebs(CWsvcContext aCtx, String aKey, String aId)  throws Exception {
		super(aCtx.getTracer(), aKey, aId, -1, null);
		this.pCtx = aCtx;
		}
	
	@Override
	public StringBuilder addDescrInSB(StringBuilder aSB) {
		super.addDescrInSB(aSB);
		CStringFacilities.addInStringDescr(aSB, LIB_SPGMWRP, getSpgmWrp());	
		CStringFacilities.addInStringDescr(aSB, LIB_SPGMSPG, getSpgmSpg());	
		CStringFacilities.addInStringDescr(aSB, LIB_HEADERVERS, pWSWrapperHeaderVers);
		CStringFacilities.addInStringDescr(aSB, LIB_HAS_PARAMS_MGR, this.hasSpgmDescription());
		return aSB;
		}
	
	/**
	 * Pad the numeric header version on 3 digits
	 * @param aAttributValue
	 * @return
	 * @throws Exception
	 */
	private String formatWrapperHeaderVers(String aAttributValue) throws Exception{
		// A HEAD value that is not an integer makes Integer.parseInt throw NumberFormatException,
		// which propagates out of setWSWrapperHeaderVers, loadSpgmDescription and setDom.
		return CStringFacilities.padNumString(Integer.parseInt(aAttributValue),3);
		}
	
	String getWsTimeStamp(){
		return pWsTimeStamp;
		}
	
	String getWSWrapperHeaderVers(){
		return pWSWrapperHeaderVers;
		}

	boolean hasSpgmDescription(){
		return super.hasUserData();
		}

	CWsvcDesManager getSpgmDescription(){
		// The user data is only ever set here to a CWsvcDesManager or to null by razDom, so the
		// cast holds for values set by this class.
		return (CWsvcDesManager)super.getUserData();
		}

	/**
	 * Read the description attributes and keep a loaded CWsvcDesManager as user data
	 * @param aDescrWebsDom
	 * @throws Exception
	 */
	void loadSpgmDescription(Document aDescrWebsDom) throws Exception {
		this.traceBeginStep("loadSpgmDescription");
		// With a null document nothing is read: the attribute fields keep their previous values
		// and the user data is not replaced, so setDom still compares against the earlier TIM
		// value.
		if (aDescrWebsDom != null) {
			Element wAdxDocElmt = aDescrWebsDom.getDocumentElement();
			this.setSpgmWrp(wAdxDocElmt);
			this.setSpgmSpg(wAdxDocElmt);
			this.setWsTimeStamp(wAdxDocElmt);
			this.setWSWrapperHeaderVers(wAdxDocElmt);
			// The manager is built from the WRP attribute, so setSpgmWrp must run before this
			// line.
			CWsvcDesManager wDescMgr = new CWsvcDesManager(getSpgmWrp());
			wDescMgr.load(aDescrWebsDom);	
			// Because load runs first, a failing load throws before the new manager is stored,
			// leaving the previous user data in place.
			super.setUserData(wDescMgr);
			this.traceBeginStep("CWsvcDesManager.load");
			this.traceWrite(wDescMgr.getProcessTextReport());
			this.traceEndStep();
			this.traceWrite(wDescMgr.toStringDescr());
			}
		this.traceEndStep();
		}
	
	@Override
	public void razDom(long aStamp){
		traceBeginStep("razDom");
		super.razDom(aStamp);
		super.setUserData(null);
		traceEndStep();
		}
	@Override
	public void setDom(long aStamp, Document aDescrDom) throws Exception{
		traceBeginStep("setDom");
		traceWriteDescr("AskedTimeStamp", CStringFacilities.getDate14(aStamp));
		loadSpgmDescription(aDescrDom);
		// Converts the TIM attribute read by loadSpgmDescription, so the load must come before
		// this comparison.
		long wInternalTimeStamp = CCacheCli.timeStampToMillisecs(this.getWsTimeStamp());
		if (wInternalTimeStamp != aStamp){
			traceWriteText("Internal timeStamp [%s] is different from asked time stamp [%s]", this.getWsTimeStamp(), CStringFacilities.getDate14(aStamp));
			// An asked stamp with a non-zero millisecond part is only reported in the trace as a
			// forced reload; the stamp is replaced either way.
			if (aStamp % 1000 > 0) {
				traceWrite("The asked time stamp is set to force the reload of the description (end by 1 millisecs).");				
				}				
			// The entry is stored under the description's own stamp, so a later comparison against
			// TIM matches even when the reload was asked with a different stamp.
			aStamp = wInternalTimeStamp;//keep the time stamp of the description itself
			}
		// Runs after loadSpgmDescription, so the manager is already stored as user data when the
		// inherited setDom receives the document.
		super.setDom(aStamp, aDescrDom);
		traceEndStep();
		}

	void setSpgmWrp(Element aADdxDocElmt){
		// Per the DOM API, an absent attribute yields an empty string rather than null; the same
		// holds for SPG, TIM and HEAD.
		this.pSpgmWrp  = aADdxDocElmt.getAttribute(ATTR_WRP);
		}
	String getSpgmWrp(){
		return this.pSpgmWrp;
		}
	void setSpgmSpg(Element aADdxDocElmt){
		this.pSpgmSpg  = aADdxDocElmt.getAttribute(ATTR_SPG);
		}
	String getSpgmSpg(){
		return this.pSpgmSpg;
		}
	
	void setWsTimeStamp(Element aADdxDocElmt){
		this.pWsTimeStamp  = aADdxDocElmt.getAttribute(ATTR_TIM);
		this.traceWriteDescr("WsTimeStamp", this.pWsTimeStamp);
		}

	void setWSWrapperHeaderVers(Element aADdxDocElmt) throws Exception{
		String wHeaderVers = aADdxDocElmt.getAttribute(ATTR_HEAD);
		// An absent or empty HEAD attribute keeps the current version, which is the default unless
		// an earlier load replaced it.
		if (wHeaderVers != null && wHeaderVers.length() > 0)
			this.pWSWrapperHeaderVers = formatWrapperHeaderVers(wHeaderVers);
		this.traceWriteDescr("WSWrapperHeaderVers", this.pWSWrapperHeaderVers);
		}
	
	/** Definitions of the xml elements attributes names */
	static final String ATT_SPGMWRP = LIB_SPGMWRP.toLowerCase();
	static final String ATT_HEADERVERS = LIB_HEADERVERS.toLowerCase();
	static final String ATT_SPGMIMETADATA = LIB_HAS_PARAMS_MGR.toLowerCase();


	/**
	 * Return the CLDomElement of this object.
	 * @param aDom
	 * @return
	 */
	@Override
	public CLDomElement toDomElement(CLDomDocument aDom) {
		CLDomElement wDescrDomElmt = super.toDomElement(aDom);
		wDescrDomElmt.setAttribute(ATT_SPGMWRP, this.getSpgmWrp());
		wDescrDomElmt.setAttribute(ATT_HEADERVERS, this.pWSWrapperHeaderVers);
		wDescrDomElmt.setAttribute(ATT_SPGMIMETADATA, this.hasSpgmDescription());
		return wDescrDomElmt;
		}
	
 	//Trace
	@Override public void traceBeginStep(String aStep) {if (pCtx != null) pCtx.getTrace().traceBeginStep(aStep);}
	@Override public String traceEndStep() {return (pCtx != null) ? pCtx.getTrace().traceEndStep() : "";}
	@Override public boolean traceOn() { return (pCtx != null) ? pCtx.getTrace().traceOn() : false;}
	//Trace
	@Override public void traceWrite(String aString) {if (pCtx != null) pCtx.getTrace().traceWrite(aString);}
	@Override public void traceWrite(String aMsg, Throwable e) {if (pCtx != null) pCtx.getTrace().traceWrite(aMsg, e);}
	@Override public void traceWrite(Throwable e) {if (pCtx != null) pCtx.getTrace().traceWrite(e);}
	@Override public void traceWriteDescr(String aId, String aValue) {if (pCtx != null) pCtx.getTrace().traceWriteDescr(aId, aValue);}
	@Override public void traceWriteText(String aFormat, Object... aArgs) {if (pCtx != null) pCtx.getTrace().traceWriteText(aFormat, aArgs);}
	@Override public void traceWriteDescr(String aId, int aValue) {if (pCtx != null) pCtx.getTrace().traceWriteDescr(aId, aValue);}
	@Override public void traceWriteTitle(String aString) {if (pCtx != null) pCtx.getTrace().traceWriteTitle(aString);}
	@Override
	public ITracer getTracer() {
		return pTracer;
		}

	}
