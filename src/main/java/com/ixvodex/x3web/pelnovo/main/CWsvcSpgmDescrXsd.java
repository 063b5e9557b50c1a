package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDom;
import com.ixvodex.x3.comm.client.ixvodex.wincache.IDescrDom;
import com.ixvodex.x3web.cache.CCacheCli;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesManager;
import pelnovo.schema.CWsvcXmlValidator;

/**
 * It is a server service structure for the managing the XSD schema of a
 * web script sub program. The schema appinfo gives the program, sub program,
 * time stamp and generator version; the user data is a CWsvcXmlValidator.
 * 
 */
public class CWsvcSpgmDescrXsd extends CDescrDom implements IDescrDom, IWsvcTrace {

	//Libs
	private static final String LIB_GENERATOR_VERS = "GeneratorVers";
	private static final String LIB_HAS_PARAMS_MGR = "hasParamsMgr";
	private static final String LIB_SPGMSPG = "SpgmSpg";
	private static final String LIB_SPGMWRP = "SpgmWrp";
	
	//Server service context
	private CWsvcContext pCtx;
	
	//Schema data
	private CWsvcXsdAppinfo pXsdInfos = null;

	/**
	 * 
	 * @param aCtx
	 * @param aKey
	 * @param aId
	 * @throws Exception
	 */
	protected CWsvcSpgmDescrXsd(CWsvcContext aCtx, String aKey, String aId)  throws Exception {
		super(aCtx.getTracer(), aKey, aId, -1, null);
		this.pCtx = aCtx;
		}
	
	@Override
	public StringBuilder addDescrInSB(StringBuilder aSB) {
		super.addDescrInSB(aSB);
		CStringFacilities.addInStringDescr(aSB, LIB_SPGMWRP, getSpgmWrp());	
		CStringFacilities.addInStringDescr(aSB, LIB_SPGMSPG, getSpgmSpg());	
		CStringFacilities.addInStringDescr(aSB, LIB_GENERATOR_VERS, this.getGeneratorVers());
		CStringFacilities.addInStringDescr(aSB, LIB_HAS_PARAMS_MGR, this.hasSpgmSchema());
		return aSB;
		}

	String getGeneratorVers(){
		return (pXsdInfos != null) ? pXsdInfos.getX3Version() : null;
		}

	CWsvcDesManager getSpgmDescription(){
		return (CWsvcDesManager)super.getUserData();
		}

	String getSpgmSpg(){
		return (pXsdInfos != null) ? pXsdInfos.getSubProgram() : null;
		}
	
	String getSpgmWrp(){
		return (pXsdInfos != null) ? pXsdInfos.getProgram() : null;
		}

	@Override
	public ITracer getTracer() {
		return pTracer;
		}

	/**
	 * Return the web services time stamp read from the schema appinfo,
	 * or null when no schema has been loaded.
	 * @return
	 */
	String getWsTimeStamp(){
		return (pXsdInfos != null) ? pXsdInfos.getWsTimeStamp() : null;
		}
	
	/**
	 * @return TRUE when this object contains a schema validator as user data
	 */
	boolean hasSpgmSchema(){
		return super.hasUserData();
		}

	/**
	 * Read the schema appinfo and keep a CWsvcXmlValidator of the schema as user data
	 * @param aSchemaDom
	 */
	void loadSpgmSchema(Document aSchemaDom) throws Exception {
		this.traceBeginStep("loadSpgmSchema");
		if (aSchemaDom != null) {
			Element wSchemaElmt = aSchemaDom.getDocumentElement();
			pXsdInfos = new CWsvcXsdAppinfo(pCtx, wSchemaElmt);
			
				this.traceWriteDescr("SpgmWrp", this.getSpgmWrp());
				this.traceWriteDescr("SpgmSpg", this.getSpgmSpg());
				this.traceWriteDescr("WsTimeStamp", this.getWsTimeStamp());
				this.traceWriteDescr("GeneratorVers", this.getGeneratorVers());

				super.setUserData(new CWsvcXmlValidator(pCtx, aSchemaDom));
			}
		this.traceEndStep();
		}
	
	@Override
	public void razDom(long aStamp){
		this.traceBeginStep("razDom");
		super.razDom(aStamp);
		super.setUserData(null);
		this.traceEndStep();
		}

	@Override
	public void setDom(long aStamp, Document aCacheCliDomElmt)  throws Exception{
		this.traceBeginStep("setDom");
		this.traceWriteDescr("AskedTimeStamp", CStringFacilities.getDate14(aStamp));
		this.loadSpgmSchema(aCacheCliDomElmt);
		long wInternalTimeStamp = CCacheCli.timeStampToMillisecs(this.getWsTimeStamp());
			if (wInternalTimeStamp != aStamp){
				this.traceWriteText("Internal timeStamp [%s] is different from asked time stamp [%s]", this.getWsTimeStamp(), CStringFacilities.getDate14(aStamp));
				if (aStamp % 1000 > 0) {
					this.traceWrite("The asked time stamp is set to force the reload of the description (end by 1 millisecs).");				
					}				
				aStamp = wInternalTimeStamp;//keep the time stamp of the schema itself
				}
		super.setDom(aStamp, aCacheCliDomElmt);
		this.traceEndStep();
		}

	//Trace
	@Override public void traceBeginStep(String aStep) {if (pCtx != null) pCtx.getTrace().traceBeginStep(aStep);}
	@Override public String traceEndStep() {return (pCtx != null) ? pCtx.getTrace().traceEndStep() : "";}
	@Override public boolean traceOn() { return (pCtx != null) ? pCtx.getTrace().traceOn() : false;}
	//Trace
	@Override public void traceWrite(String aString) {if (pCtx != null) pCtx.getTrace().traceWrite(aString);}
	@Override public void traceWrite(String aMsg, Throwable e) {if (pCtx != null) pCtx.getTrace().traceWrite(aMsg, e);}
	@Override public void traceWrite(Throwable e) {if (pCtx != null) pCtx.getTrace().traceWrite(e);}
	@Override public void traceWriteDescr(String aId, int aValue) {if (pCtx != null) pCtx.getTrace().traceWriteDescr(aId, aValue);}
	@Override public void traceWriteDescr(String aId, String aValue) {if (pCtx != null) pCtx.getTrace().traceWriteDescr(aId, aValue);}
	@Override public void traceWriteText(String aFormat, Object... aArgs) {if (pCtx != null) pCtx.getTrace().traceWriteText(aFormat, aArgs);}
	@Override public void traceWriteTitle(String aString) {if (pCtx != null) pCtx.getTrace().traceWriteTitle(aString);}

	}
