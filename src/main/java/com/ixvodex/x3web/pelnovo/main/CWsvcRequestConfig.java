/*
 * Parses a request's parameter string into a CConfig and answers what the request flow asks of it:
 * which reply format to use, whether request tracing, server debugging, process reporting or
 * throwable output are on, and which settings to forward to the Ixvodex server. The constructor
 * runs in a fixed order: server-config detection, request-id setup, memory-trace setup, then
 * return format and JSON option. The boolean switches are read on first call and cached in Boolean
 * fields, so later reads never go back to the config. getIxvodexServerConfig packs the forwarded
 * keys and the request id into one semicolon-separated string.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.util.CConfig;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3.comm.client.ixvodex.CIxvodexClient;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObjectTM;
import com.ixvodex.x3web.pelnovo.common.CWsvcTraceMemory;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import pelnovo.params.EWsvcDataFormat;

public class CWsvcRequestConfig extends CWsvcObjectTM
{

    // Config Client Server ajouté dans la connexion (ex Debog) sans prefixe
    static final String IXVODEX_PREFIX = "ixvodex.";
    /**
     * Prefix shared by the web-service side keys below (return format, JSON option, process
     * report, memory trace, throwable, request id).
     */
    static final String ADXWSS_PREFIX = "adxwss.";

    /**
     * Fallback for ixvodex.trace.size when the key is missing, returned by getTraceClobSize.
     */
    static final int DEFAULT_CLOB_SIZE = 4;
    /**
     * Fallback buffer size given to CWsvcTraceMemory when adxwss.trace.size is missing.
     */
    static final int DEFAULT_SIZE = 16384;

    private static final String LIB_REQUEST_CONFIG = "requestConfig";

    // Config Clients
    // gérée par WVSC
    public static final String PARAM_DEBUG_IXVODEX_HOST = "ixvodex.debug.host";
    public static final String PARAM_DEBUG_IXVODEX_ON = "ixvodex.debug.on";
    public static final String PARAM_DEBUG_IXVODEX_PORT = "ixvodex.debug.port";

    public static final String PARAM_OPT_JSON = ADXWSS_PREFIX + "optjson";
    public static final String PARAM_OPT_RETURN = ADXWSS_PREFIX + "optreturn";

    public static final String PARAM_PREFIX_ID = "prefix.id"; // Optionnel
    public static final String PARAM_PROCESS_REPORT_ON = ADXWSS_PREFIX + "process.report.on";

    // Request Id, ajouté par WVSC, envoyé à Ixvodex dans la config dès que le log connexion est ON
    private static final String PARAM_REQUEST_ID = ADXWSS_PREFIX + "requestid";

    // Config Ixvodex Server

    public static final String PARAM_TRACE_IXVODEX_LEVEL = "ixvodex.trace.level";
    public static final String PARAM_TRACE_IXVODEX_ON = "ixvodex.trace.on";
    public static final String PARAM_TRACE_IXVODEX_SIZE = "ixvodex.trace.size";

    // Traçage de la requête X3 en mode mémoire
    public static final String PARAM_TRACE_MEMORY_SIEZE = ADXWSS_PREFIX + "trace.size";
    public static final String PARAM_TRACE_REQUEST_ON = ADXWSS_PREFIX + "trace.on";

    public static final String PARAM_WITH_THROWABLE_ON = ADXWSS_PREFIX + "with.throwable.on";

    private CConfig pConfig;
    private EWsvcDataFormat pDataFormat;
    /**
     * Set to true only by initRequestId when a non-null request id is given; it makes
     * getIxvodexServerConfig append the request id entry.
     */
    private boolean pHasIxvodexLogInfog = false;

    private boolean pHasIxvodexServerConfig = false;
    private boolean pHasClientPrefixId = false;
    /**
     * These Boolean fields stay null until their is... method is first called, which then stores
     * the answer for every later call.
     */
    private Boolean pIsDataFormatXsd = null;
    private Boolean pIsDebugServerOn = null;
    private Boolean pIsProcessReportOn = null;
    private Boolean pIsTraceRequestOn = null;

    private Boolean pIsTraceServerOn = null;
    private Boolean pIsWithThrowable = null;
    private String pOptJson;
    private String pParams;
    private String pRequestId = null;

    CWsvcRequestConfig(CWsvcContext aCtx,
        String aRequestId,
        String aParams) throws Exception
    {

        super(aCtx, null);

        pParams = aParams;

        // Every lookup below reads this parsed config, so it must exist before any init step runs.
        pConfig = new CConfig(aCtx.getTracer(), aParams);

        initHasIxvodexServerConfig();
        initRequestId(aRequestId);

        // Calls isTraceRequestOn, so that switch is cached from here on.
        this.initTraceMemory();

        // Uses the adxwss.optreturn value, with XML given as the fallback format.
        pDataFormat = EWsvcDataFormat.getEnum(pConfig.getParam(PARAM_OPT_RETURN), EWsvcDataFormat.XML);

        pOptJson = pConfig.getParam(PARAM_OPT_JSON);

    } // CWsvcRequestConfig

    @Override
    public StringBuilder addDescrInSB(StringBuilder aSB)
    {

        super.addDescrInSB(aSB);

        CStringFacilities.addInStringDescr(aSB, LIB_REQUEST_CONFIG, pParams);
        aSB.append('\n');
        aSB.append(CConfig.toStringDescrFull(pConfig, "\n"));

        return aSB;

    } // addDescrInSB

    @Override
    public CTraceBuffer addDescrInTB(CTraceBuffer aTB)
    {

        super.addDescrInTB(aTB);

        aTB.append(CConfig.toStringDescrFull(pConfig, "\n"));

        return aTB;

    } // addDescrInTB

    String getIxvodexServerConfig()
    {

        final StringBuilder wSB = new StringBuilder();

        // The result always starts with the client context prefix, even when no key or request id
        // follows.
        wSB.append(CIxvodexClient.getContextPrefix(21));

        if (this.hasIxvodexServerConfig())
        {

            final Iterator<Map.Entry<Object, Object>> wEntries = pConfig.entrySet()
                .iterator();

            while (wEntries.hasNext())
            {

                final Map.Entry<Object, Object> wEntry = wEntries.next();

                // Keys are cast to String, so a non-String key would throw here; a key such as
                // ixvodex.trace.on with value true is written as ixvodex.trace.on=true;. The debug
                // and trace keys start with ixvodex. too, so they are forwarded as well.
                if (isIxvodexServerParam((String)wEntry.getKey()))
                {

                    wSB.append(wEntry.getKey())
                        .append('=')
                        .append(wEntry.getValue())
                        .append(';');

                }
            }
        }

        if (this.hasIxvodexLogInfo())
        {

            // With a request id of srv.abc.5 this appends adxwss.requestid=srv.abc.5;.
            wSB.append(PARAM_REQUEST_ID)
                .append('=')
                .append(pRequestId)
                .append(';');

        }
        return wSB.toString();

    } // getIxvodexServerConfig

    /**
     * Returns the same ixvodex.trace.size value as getIxvodexServerTraceClobSize, as text, for
     * example "4" when the key is missing.
     */
    String getIxvodexServerConfigClobSize()
    {

        return String.valueOf(this.getTraceClobSize());

    } // getIxvodexServerConfigClobSize

    String getIxvodexServerTraceClobSize()
    {

        return String.valueOf(this.getTraceClobSize());

    } // getIxvodexServerTraceClobSize

    private String getClientPrefixId()
    {

        return pConfig.getParam(PARAM_PREFIX_ID);

    } // getClientPrefixId

    public String getOptJson()
    {

        return pOptJson;

    } // getOptJson

    public EWsvcDataFormat getOptReturn()
    {

        return pDataFormat;

    } // getOptReturn

    String getRequestId()
    {

        return pRequestId;

    } // getRequestId

    private int getTraceClobSize()
    {

        // Reads ixvodex.trace.size, or 4 when it is missing.
        return pConfig.getIntParam(PARAM_TRACE_IXVODEX_SIZE, DEFAULT_CLOB_SIZE);

    } // getTraceClobSize

    int getTraceMemorySize()
    {

        return pConfig.getIntParam(PARAM_TRACE_MEMORY_SIEZE, DEFAULT_SIZE);

    } // getTraceMemorySize

    boolean hasIxvodexLogInfo()
    {

        return pHasIxvodexLogInfog;

    } // hasIxvodexLogInfo

    boolean hasIxvodexServerConfig()
    {

        return pHasIxvodexServerConfig;

    } // hasIxvodexServerConfig

    boolean hasClientPrefixId()
    {

        return pHasClientPrefixId;

    } // hasClientPrefixId

    /**
     * Stops at the first key with the ixvodex. prefix; with no such key the flag stays false and
     * getIxvodexServerConfig forwards no config entries.
     */
    void initHasIxvodexServerConfig()
    {

        final Enumeration<Object> wKeys = pConfig.keys();

        while (wKeys.hasMoreElements())
        {

            if (isIxvodexServerParam((String)wKeys.nextElement()))
            {

                pHasIxvodexServerConfig = true;
                break;

            }
        }
    } // initHasIxvodexServerConfig

    private void initRequestId(String aRequestId)
    {

        // A null id leaves pRequestId null and both the prefix and log-info flags false, so no
        // request id is sent to the server.
        if (aRequestId != null)
        {

            final String wPrefix = this.getClientPrefixId();
            pHasClientPrefixId = (wPrefix != null); // call avant hasIxvodexLogInfo ()

            if (pHasClientPrefixId)
            {

                // With prefix.id set to srv and an incoming id abc.5, the stored id becomes
                // srv.abc.5.
                aRequestId = wPrefix + '.' + aRequestId;

            }
            pRequestId = aRequestId;
            pHasIxvodexLogInfog = true; // forcé ici dés que PARAM_REQUEST_ID appelé (serveur Ixvodex traitera le PARAM_REQUEST_ID)

        }
    } // initRequestId

    private void initTraceMemory() throws Exception
    {

        // The memory trace is created only when adxwss.trace.on is set, sized by adxwss.trace.size
        // or 16384.
        if (this.isTraceRequestOn())
        {

            setWsvcTraceMemory(new CWsvcTraceMemory(this.getTraceMemorySize()));

            traceWrite("WsvcTraceMemory ON");

        }
    } // initTraceMemory

    private boolean isIxvodexServerParam(String aKey)
    {

        // The match is case-sensitive, so a key starting with Ixvodex. is not treated as a server
        // parameter.
        return aKey.startsWith(IXVODEX_PREFIX);

    } // isIxvodexServerParam

    boolean isDataFormatXsd()
    {

        if (pIsDataFormatXsd == null)
        {

            // Derived once from the return format fixed in the constructor.
            pIsDataFormatXsd = pDataFormat.isXmlxsd();

        }
        return pIsDataFormatXsd;

    } // isDataFormatXsd

    boolean isDebugServerOn()
    {

        // The flag is read once; later calls return the cached value.
        if (pIsDebugServerOn == null)
            pIsDebugServerOn = pConfig.getBoolParam(PARAM_DEBUG_IXVODEX_ON);

        return pIsDebugServerOn;

    } // isDebugServerOn

    public boolean isProcessReportOn()
    {

        if (pIsProcessReportOn == null)
            pIsProcessReportOn = pConfig.getBoolParam(PARAM_PROCESS_REPORT_ON);
        return pIsProcessReportOn;

    } // isProcessReportOn

    boolean isTraceRequestOn()
    {

        if (pIsTraceRequestOn == null)
            pIsTraceRequestOn = pConfig.getBoolParam(PARAM_TRACE_REQUEST_ON);

        return pIsTraceRequestOn;

    } // isTraceRequestOn

    boolean isTraceServerOn()
    {

        if (pIsTraceServerOn == null)
            pIsTraceServerOn = pConfig.getBoolParam(PARAM_TRACE_IXVODEX_ON);

        return pIsTraceServerOn;

    } // isTraceServerOn

    public boolean isWithThrowable()
    {

        if (pIsWithThrowable == null)
            pIsWithThrowable = pConfig.getBoolParam(PARAM_WITH_THROWABLE_ON);

        return pIsWithThrowable;

    } // isWithThrowable

} // CWsvcRequestConfig
