/*
 * Builds a web-service request by handing every constructor argument unchanged to CWsvcRequestAbs,
 * and overrides readHeaderCtx to copy the user code, password, language, pool alias and request
 * configuration out of a SOAP header context.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;
import com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx;

@Deprecated
public class CWsvcRequest extends CWsvcRequestAbs
{

    CWsvcRequest(CWsvcContext aCtx,
        IAdxHeaderCtx aHeader,
        String aPublicName,
        CAdxParamKeyValue[] aObjectKeys,
        String aActionCode,
        String aInputData,
        int aListSize,
        String aBlocKey,
        String[] aLineKeys) throws Exception
    {

        super(aCtx,
            aHeader,
            aPublicName,
            aObjectKeys,
            aActionCode,
            aInputData,
            aListSize,
            aBlocKey,
            aLineKeys);

    }

    @Override
    protected void readHeaderCtx(IAdxHeaderCtx aHeader) throws Exception
    {

        // Any header that is not a CAdxSoapHeaderCtx is skipped entirely: nothing is copied and no
        // trace step is opened.
        if (aHeader instanceof CAdxSoapHeaderCtx)
        {

            CAdxSoapHeaderCtx wHeader = (CAdxSoapHeaderCtx)aHeader;

            // Begin and end of the trace step are guarded by the same traceOn() test, so the five
            // setter calls sit inside one traced step.
            if (traceOn())
                traceBeginStep("readHeaderCtx");

            this.setCodeUser(wHeader.getCodeUser());
            this.setPassword(wHeader.getPassword());

            this.setCodeLang(wHeader.getCodeLang());
            this.setPoolAlias(wHeader.getPoolAlias());
            this.setRequestConfig(wHeader.getRequestConfig());

            if (traceOn())
                traceEndStep();

        }

    } // readHeaderCtx

} // CWsvcRequest
