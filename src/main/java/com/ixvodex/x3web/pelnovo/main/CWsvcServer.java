/*
 * Runs web-service requests against a shared context and returns their XML results. The factory
 * builds config, resources and context in that order, and the constructor stores the activity
 * logger, the pool and the DOM managers in the context. Each public exec* method sets an action
 * code and default values, then reaches the private exec(boolean, ...). That method builds the
 * request, logs it, runs it, times it and logs the result. Variants without WT return a KO result
 * on failure; WT variants rethrow, or turn a non-OK status into an application exception; dispose
 * releases the caches, the pool and the logger.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.CTraceTimer;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.IFormatedLog;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.common.CWsvcConfig;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObject;
import com.ixvodex.x3web.pelnovo.common.CWsvcResources;
import com.ixvodex.x3web.pelnovo.services.CAdxMessage;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;
import com.ixvodex.x3web.pelnovo.services.CAdxTechnicalInfos;
import com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx;

public class CWsvcServer extends CWsvcObject {
	public static final boolean MODE_LOCAL = true;

	private static final String NEWREQ = "NewReq";
	private static final String RESULT = "Result";

	/**
	 * Wraps one line key in a one-element array, because requests take an array of line keys. A
	 * null key gives an array holding one null rather than an empty array.
	 */
	public static String [] buildLineKeys( String aLineKey)
	{
		final String [] wLineKeys = new String[1];
		wLineKeys[0] = aLineKey;
		return wLineKeys;
	}

	/**
	 * Delegates with local mode off.
	 */
	public static CWsvcServer newWsvcServer( IFormatedLog aLog, ITracer aTracer, CInstallParams aInstallParams) throws Exception
	{
		return newWsvcServer( aLog, aTracer, aInstallParams, false);
	}
	
	/**
	 * Config must exist before resources, since resources take the config's language; the context
	 * then bundles both with the log and tracer for every object built from it.
	 */
	public static CWsvcServer newWsvcServer( IFormatedLog aLog, ITracer aTracer, CInstallParams aInstallParams, boolean aModeLocal) throws Exception
	{
		final CWsvcConfig wWsvcConfig = new CWsvcConfig( aTracer, aInstallParams);
		final CWsvcResources wWsvcResources = new CWsvcResources( wWsvcConfig.getLanguage());
		final CWsvcContext wWsvcContext = new CWsvcContext( aModeLocal, aLog, aTracer, wWsvcResources, wWsvcConfig);
		return new CWsvcServer( wWsvcContext);
	}	
	
	/**
	 * Set in the constructor and reset to null by dispose; hasActivityLogger checks it, so dispose
	 * can run twice without disposing the logger twice.
	 */
	private CWsvcActivityLogger pActivityLogger;

	/**
	 * Each init step stores its product in the shared context, and getWsvcPool and getDomManager*
	 * read it back from there; any exception aborts construction. initWsvcPool is protected and is
	 * called here, so a subclass override runs before the subclass's own field initializers.
	 */
	public CWsvcServer( CWsvcContext aCtx) throws Exception {
		super( aCtx);
		initActivityLogger();
		initWsvcPool();
		initWsvcCache();
	}

	@Override
	public StringBuilder addDescrInSB( StringBuilder aSB) {
		super.addDescrInSB( aSB);
		getWsvcPool().addDescrInSB( aSB);
		getActivityLogger().addDescrInSB( aSB);
		return aSB;
	}

	@Override
	public CTraceBuffer addDescrInTB( CTraceBuffer aTB) {
		super.addDescrInTB( aTB);
		getWsvcPool().addDescrInTB( aTB);
		getActivityLogger().addDescrInTB( aTB);
		return aTB;
	}

	/**
	 * Clears the DOM cache, disposes the pool, then the activity logger; the pool reference itself
	 * stays in the context.
	 */
	public void dispose() {
		getDomManagerWebs().clear();
		getWsvcPool().dispose();
		disposeActivityLogger();
	}

	private void disposeActivityLogger() {
		if (hasActivityLogger()) {
			pActivityLogger.dispose();
			pActivityLogger = null;
		}
	}

	/**
	 * The timer starts before the request is built, so the total duration also covers request
	 * construction. Any Throwable from building or running the request becomes a KO result, so a
	 * result object exists for the timing, tracing and logging that follow. When aWithThrowable is
	 * true, the original Throwable is rethrown; if there was none but the status is not OK,
	 * throwAppException may throw. If no message of a matching type exists, it returns quietly and
	 * the result is returned.
	 */
	private CAdxResultXml exec( boolean aWithThrowable, IAdxHeaderCtx aHeader, String aPublicName, CAdxParamKeyValue objectKeys [], String actionCode, String aDataXml, int aListSize, String aBlocKey, String aLineKeys[]) throws Throwable
	{
		final CTraceTimer wTraceTimer = CTraceTimer.newStartedTimer();
		traceBeginStep( "CWsvc.Server.exec");

		CAdxResultXml wAdxResultXml = null;
		CWsvcRequestAbs wWsvcRequest = null;
		Throwable wThrowable = null;
		try
		{
			// Logging the new request before running it records the request even when exec fails.
			wWsvcRequest = newRequestAbs( getCtx(), aHeader, aPublicName, objectKeys, actionCode, aDataXml, aListSize, aBlocKey, aLineKeys);
			wWsvcRequest.traceWriteDescr("PublicName", aPublicName);
			logActivityNewReq( wWsvcRequest);
			wAdxResultXml = wWsvcRequest.exec();
		}
		catch( Throwable e)
		{
			wThrowable = e;
			wAdxResultXml = CAdxResultXml.newAdxResultKo( wThrowable);			
		}
		// Outside the try so the step opened above is closed on both the success and failure
		// paths.
		traceEndStep();
		
		final CAdxTechnicalInfos wTechnicalInfos = wAdxResultXml.getTechnicalInfos();
		wTraceTimer.stop();
		wTechnicalInfos.setTotalDuration( wTraceTimer.getDuration());
				
		// A null request means newRequestAbs itself failed, so the result is traced through the
		// server's own tracer instead.
		if( wWsvcRequest != null)
		{
			wWsvcRequest.traceWrite( wAdxResultXml.toStringDescr());			
			if( wWsvcRequest.isTraceMemoryOn())
			{
				// The request's in-memory trace is copied into the technical infos only when that
				// trace is on, so callers receive it with the result.
				wTechnicalInfos.setTraceRequest( wWsvcRequest.getWsvcTraceMemory().getContent());
			}
		}
		else{
			traceWrite( wAdxResultXml.toStringDescr());
		}
		logActivityResult( wWsvcRequest, wAdxResultXml);
			
		if( aWithThrowable)
		{
			if( wThrowable != null)
			{
				throw wThrowable;
			}
			else if( wAdxResultXml.getStatus() != CAdxResultXml.STATUS_OK)
			{
				throwAppException( wAdxResultXml);
			}
		}
		return wAdxResultXml;
	}
	
	/**
	 * Passes -1 as list size, the value every non-query path uses.
	 */
	private CAdxResultXml exec(IAdxHeaderCtx aHeader, String aPublicName, CAdxParamKeyValue[] aObjectKeys, String aActionCode, String aDataXml) {
		return exec(aHeader, aPublicName, aObjectKeys, aActionCode, aDataXml, -1);
	}

	/**
	 * Fills in no bloc key and no line keys, which only the line operations need.
	 */
	public CAdxResultXml exec(IAdxHeaderCtx aHeader, String aPublicName, CAdxParamKeyValue[] aObjectKeys, String aActionCode, String aDataXml, int aListSize) {
		return exec(aHeader, aPublicName, aObjectKeys, aActionCode, aDataXml, aListSize, CWsvcRequestAbs.NO_KEY, CWsvcRequestAbs.NO_KEYS);
	}

	/**
	 * Calls exec with false, so request failures already come back as a KO result; this catch
	 * converts Throwables raised after that point, such as from tracing or logging.
	 */
	private CAdxResultXml exec( IAdxHeaderCtx aHeader, String aPublicName, CAdxParamKeyValue [] objectKeys, String actionCode, String aDataXml, int aListSize, String aBlocKey, String [] aLineKeys)
	{
		CTraceTimer.newStartedTimer();

		CAdxResultXml wAdxResultXml = null;
		try
		{
			wAdxResultXml = exec( false, aHeader, aPublicName, objectKeys, actionCode, aDataXml, aListSize, aBlocKey, aLineKeys);
		}
		catch( Throwable e)
		{
			wAdxResultXml = CAdxResultXml.newAdxResultKo( e);			
		}
		return wAdxResultXml;
	}

	public CAdxResultXml execGetDescription( IAdxHeaderCtx aHeaderCtx, String aPublicName)
	{
		// Passes null object keys, while other keyless actions pass NO_OBJECTKEYS.
		return exec( aHeaderCtx, aPublicName, null, "GETDESCR", CWsvcRequestAbs.NO_DATA);
	}

	public CAdxResultXml execGetDescriptionWT( IAdxHeaderCtx aHeaderCtx, String aPublicName) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, null, "GETDESCR", CWsvcRequestAbs.NO_DATA);
	}

	public CAdxResultXml execGetSchema( IAdxHeaderCtx aHeaderCtx, String aPublicName)
	{
		return exec( aHeaderCtx, aPublicName, null, "GETSCHEMA", CWsvcRequestAbs.NO_DATA);
	}

	public CAdxResultXml execGetSchemaWT( IAdxHeaderCtx aHeaderCtx, String aPublicName) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, null, "GETSCHEMA", CWsvcRequestAbs.NO_DATA);
	}

	public CAdxResultXml execObjectAction( IAdxHeaderCtx aHeaderCtx, String aPublicName, String actionCode, CAdxParamKeyValue aObjectKeys [])
	{
		return exec( aHeaderCtx, aPublicName, aObjectKeys, actionCode, CWsvcRequestAbs.NO_DATA);
	}

	public CAdxResultXml execObjectAction( IAdxHeaderCtx aHeaderCtx, String aPublicName, String actionCode, String aDataXml)
	{
		return exec( aHeaderCtx, aPublicName, CWsvcRequestAbs.NO_OBJECTKEYS, actionCode, aDataXml);
	}

	public CAdxResultXml execObjectActionWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, String actionCode, CAdxParamKeyValue aObjectKeys []) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, aObjectKeys, actionCode, CWsvcRequestAbs.NO_DATA);
	}

	public CAdxResultXml execObjectActionWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, String actionCode, String aDataXml) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, CWsvcRequestAbs.NO_OBJECTKEYS, actionCode, aDataXml);
	}

	public CAdxResultXml execObjectDelete( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [])
	{
		return exec( aHeaderCtx, aPublicName, objectKeys, "DELETE", CWsvcRequestAbs.NO_DATA);
	}

	public CAdxResultXml execObjectDeleteLines( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [], String aBlocKey, String aLineKeys[])
	{
		// Deletes the given lines of one bloc; bloc and line keys travel to the request untouched.
		return exec( aHeaderCtx, aPublicName, objectKeys, "SUPLIG", CWsvcRequestAbs.NO_DATA, -1, aBlocKey, aLineKeys);
	}
	
	public CAdxResultXml execObjectDeleteLinesWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [], String aBlocKey, String aLineKeys[]) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, objectKeys, "SUPLIG", CWsvcRequestAbs.NO_DATA, -1, aBlocKey, aLineKeys);
	}

	public CAdxResultXml execObjectDeleteWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys []) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, objectKeys, "DELETE", CWsvcRequestAbs.NO_DATA);
	}

	/**
	 * Takes a single line key and wraps it, while the WT variant takes the line-key array
	 * directly.
	 */
	public CAdxResultXml execObjectInsertLines( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [], String aBlocKey, String aLineKey, String aLineXml)
	{
		return exec( aHeaderCtx, aPublicName, objectKeys, "INSLIG", aLineXml, -1, aBlocKey, buildLineKeys( aLineKey));
	}

	public CAdxResultXml execObjectInsertLinesWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [], String aBlocKey, String aLineKeys[], String aLineXml) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, objectKeys, "INSLIG", aLineXml, -1, aBlocKey, aLineKeys);
	}

	public CAdxResultXml execObjectModify( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue aObjectKeys [], String aDataXml)
	{
		return exec( aHeaderCtx, aPublicName, aObjectKeys, "MODIFY", aDataXml);
	}

	public CAdxResultXml execObjectModifyWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue aObjectKeys [], String aDataXml) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, aObjectKeys, "MODIFY", aDataXml);
	}

	/**
	 * Passes null as data rather than NO_DATA.
	 */
	public CAdxResultXml execObjectRead( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [])
	{
		return exec( aHeaderCtx, aPublicName, objectKeys, "READ", null);
	}

	public CAdxResultXml execObjectReadWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [])  throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, objectKeys, "READ", null);
	}

	/**
	 * Creates a new object, so no object keys are sent; the object travels in the XML.
	 */
	public CAdxResultXml execObjectSave( IAdxHeaderCtx aHeaderCtx, String aPublicName, String objectXml)
	{
		return exec( aHeaderCtx, aPublicName, CWsvcRequestAbs.NO_OBJECTKEYS, "CREATE", objectXml);
	}

	public CAdxResultXml execObjectSaveWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, String objectXml)  throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, CWsvcRequestAbs.NO_OBJECTKEYS, "CREATE", objectXml);
	}

	/**
	 * The only path that forwards a caller-given list size; every other action sends -1.
	 */
	public CAdxResultXml execQuery( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [], int listSize)
	{
		return exec( aHeaderCtx, aPublicName, objectKeys, "LIST", CWsvcRequestAbs.NO_DATA, listSize);
	}

	public CAdxResultXml execQueryWT( IAdxHeaderCtx aHeaderCtx, String aPublicName, CAdxParamKeyValue objectKeys [], int listSize) throws Throwable
	{
		return execWT( aHeaderCtx, aPublicName, objectKeys, "LIST", CWsvcRequestAbs.NO_DATA, listSize);
	}

	public CAdxResultXml execSubProgramm( IAdxHeaderCtx headerCtx, String aPublicName, String inputXml)
	{
		return exec( headerCtx, aPublicName, CWsvcRequestAbs.NO_OBJECTKEYS, "EXEC", inputXml);
	}

	public CAdxResultXml execSubProgramWT( IAdxHeaderCtx headerCtx, String aPublicName, String inputXml) throws Throwable
	{
		return execWT( headerCtx, aPublicName, CWsvcRequestAbs.NO_OBJECTKEYS, "EXEC", inputXml);
	}

	private CAdxResultXml execWT( IAdxHeaderCtx aHeader, String aPublicName, CAdxParamKeyValue objectKeys [], String actionCode, String aDataXml) throws Throwable
	{
		return execWT( aHeader, aPublicName, objectKeys, actionCode, aDataXml, -1);
	}

	private CAdxResultXml execWT( IAdxHeaderCtx aHeader, String aPublicName, CAdxParamKeyValue objectKeys [], String actionCode, String aDataXml, int aListSize) throws Throwable
	{
		return execWT( aHeader, aPublicName, objectKeys, actionCode, aDataXml, aListSize, CWsvcRequestAbs.NO_KEY, CWsvcRequestAbs.NO_KEYS);
	}

	/**
	 * Public throwing entry taking every parameter; the shorter private execWT overloads fill in
	 * -1, NO_KEY and NO_KEYS before reaching it.
	 */
	public CAdxResultXml execWT( IAdxHeaderCtx aHeader, String aPublicName, CAdxParamKeyValue objectKeys [], String actionCode, String aDataXml, int aListSize, String aBlocKey, String aLineKeys[]) throws Throwable
	{
		return exec( true, aHeader, aPublicName, objectKeys, actionCode, aDataXml, aListSize, aBlocKey, aLineKeys);
	}

	CWsvcActivityLogger getActivityLogger() {
		return pActivityLogger;
	}

	public CWsvcDomManagerWebs getDomManagerWebs() {
		return getCtx().getDomManagerWebs();
	}

	public CWsvcDomManagerXsd getDomManagerXsd() {
		return getCtx().getDomManagerXsd();
	}
	public CWsvcPool getWsvcPool() {
		return getCtx().getWsvcPool();
	}

	boolean hasActivityLogger() {
		return pActivityLogger != null;
	}

	private void initActivityLogger() throws Exception {
		pActivityLogger = new CWsvcActivityLogger( getCtx());
	}

	/**
	 * Builds the web and XSD DOM managers from the context and stores them back in it, so
	 * getDomManagerWebs and getDomManagerXsd read them through the context.
	 */
	private void initWsvcCache() throws Exception {
		traceBeginStep( "initWsvcCache");
		getCtx().setDomManagerWebs( CWsvcDomManagerWebs.newDomManagerWebs( getCtx()));
		getCtx().setDomManagerXsd( CWsvcDomManagerXsd.newDomManagerXsd( getCtx()));
		traceEndStep();
	}

	protected void initWsvcPool() throws Exception
	{
		traceBeginStep( "initWsvcPool");
		final CWsvcPool wWsvcPool = CWsvcPool.newWsvcPool( getCtx());
		getCtx().setWsvcPool( wWsvcPool);
		traceEndStep();
	}

	/**
	 * Writes nothing unless the activity logger is opened; request fields are joined with ';'.
	 */
	private void logActivityNewReq( CWsvcRequestAbs aWsvcRequest) {
		if( getActivityLogger().isOpened())
		{
			getActivityLogger().logRequestInfo( this, NEWREQ, aWsvcRequest.getLogInfo( ';'));
		}
	}

	/**
	 * Either argument may be null: the request is null when its construction failed. With both
	 * null, an empty line is still logged under RESULT.
	 */
	private void logActivityResult( CWsvcRequestAbs aWsvcRequest, CAdxResultXml aAdxResultXml)
	{
		if( getActivityLogger().isOpened())
		{
			final StringBuilder wSB = new StringBuilder();
			if( aWsvcRequest != null)
			{
				aWsvcRequest.addLogInfoMiniInSB( wSB, ';');
			}
			if( aAdxResultXml != null)
			{
				aAdxResultXml.addLogInfoInSB( wSB, ';');
			}		
			getActivityLogger().logRequestInfo( this, RESULT, wSB.toString());
		}
	}

	/**
	 * The header's runtime type picks the class: a CAdxSoapHeaderCtx gives CWsvcRequest, and any
	 * other header, null included, gives CWsvcRequestSso, since instanceof is false for null. Both
	 * receive getCtx().
	 */
	protected CWsvcRequestAbs newRequestAbs( CWsvcContext aCtx, IAdxHeaderCtx aHeader, String aPublicName, CAdxParamKeyValue objectKeys [], String actionCode, String aDataXml, int aListSize, String aBlocKey, String[] aLineKeys) throws Exception
	{
		if( aHeader instanceof CAdxSoapHeaderCtx)
		{
			return new CWsvcRequest( getCtx(), aHeader, aPublicName, objectKeys, actionCode, aDataXml, aListSize, aBlocKey, aLineKeys);
		}
		return new CWsvcRequestSso( getCtx(), aHeader, aPublicName, objectKeys, actionCode, aDataXml, aListSize, aBlocKey, aLineKeys);
	}
	/**
	 * Gathers message texts by type, each prefixed with a space; two block messages "a" and "b"
	 * give " a b". Messages of other types are ignored, and if no gathered text results, the
	 * method returns without throwing.
	 */
	private void throwAppException( CAdxResultXml aAdxResultXml) throws CWsvcExceptionApp
	{
		if( aAdxResultXml != null)
		{
			final CAdxMessage wMessages [] = aAdxResultXml.getMessages();
			if( wMessages.length > 0)
			{
				String wMessAppBlock = "";
				String wMessAppExcep = "";
				for( CAdxMessage wMessage : wMessages)
				{
					if( CAdxMessage.MESS_BLOK.equals( wMessage.getType()))
					{
						wMessAppBlock = wMessAppBlock + ' '+ wMessage.getMessage();
					}
					if( CAdxMessage.MESS_EXEP.equals( wMessage.getType()))
					{
						wMessAppExcep = wMessAppExcep + ' '+ wMessage.getMessage();
					}				
				}
				// When both kinds are present, the block text becomes the outer
				// CWsvcExceptionAppExcep and the exception text its cause.
				if( !wMessAppBlock.isEmpty() && !wMessAppExcep.isEmpty())
				{
					throw new CWsvcExceptionAppExcep( wMessAppBlock, new CWsvcExceptionAppExcep( wMessAppExcep));					
				}
				else if( !wMessAppExcep.isEmpty())
				{
					throw new CWsvcExceptionAppExcep( wMessAppExcep);
				}
				else if( !wMessAppBlock.isEmpty())
				{
					throw new CWsvcExceptionAppBlock( wMessAppBlock);
				}
			}
		}
	}
}
