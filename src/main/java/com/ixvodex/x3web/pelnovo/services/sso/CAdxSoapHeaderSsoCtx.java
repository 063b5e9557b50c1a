package com.ixvodex.x3web.pelnovo.services.sso;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.util.CStringFacilities;
import pelnovo.utils.CBase64Decoder;
import com.ixvodex.util.xml.CDomFacilities;
import com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Header context holding pool id, alias, language, request config and the SSO token, both as
 * base64 text and as its parsed root element. The fields are public, so assigning tokenBase64
 * directly skips parsing and leaves token unchanged.
 */
public class CAdxSoapHeaderSsoCtx implements IAdxHeaderCtx
{
    private static final String                  LIB_POOLID             = "poolId";
    private static final String                  LIB_POOLALIAS          = "poolAlias";
    private static final String                  LIB_LANG               = "codeLang";
    private static final String                  LIB_TOKEN              = "token";

    public String                                poolId;
    public String                                poolAlias;
    public String                                codeLang;

    public String                                requestConfig;
    public String                                tokenBase64;
    private Element                              token;

    public CAdxSoapHeaderSsoCtx()
    {
        super();
    }
    /**
     *  Add class description in StringBuilder
     *  
     * @param aSB
     * @return
     */
    public StringBuilder addDescrInSB(StringBuilder aSB)
    {
        // The description shows the raw base64 token and never includes requestConfig.
        CStringFacilities.addInStringDescr(aSB, LIB_TOKEN, tokenBase64);
        CStringFacilities.addInStringDescr(aSB, LIB_LANG, getCodeLang());
        CStringFacilities.addInStringDescr(aSB, LIB_POOLID, getPoolId());
        CStringFacilities.addInStringDescr(aSB, LIB_POOLALIAS, getPoolAlias());
        return aSB;
    }
    /**
     *  Add class description in TraceBuffer
     *  
     * @param aTB
     * @return
     */
    public CTraceBuffer addDescrInTB(CTraceBuffer aTB)
    {
        aTB.appendDescr(LIB_TOKEN, new String[]{tokenBase64});
        aTB.appendDescr(LIB_LANG, new String[]{getCodeLang()});
        // This lists poolAlias before poolId, the reverse of addDescrInSB.
        aTB.appendDescr(LIB_POOLALIAS, new String[]{getPoolAlias()});
        aTB.appendDescr(LIB_POOLID, new String[]{getPoolId()});
        return aTB;
    }
    /**
     * @return the codeLang
     */
    public String getCodeLang()
    {
        return codeLang;
    }
    /**
     * @return the poolAlias
     */
    public String getPoolAlias()
    {
        return poolAlias;
    }
    /**
     * @return the poolId
     */
    public String getPoolId()
    {
        return poolId;
    }
    /**
     * @return the requestConfig
     */
    public String getRequestConfig()
    {
        return requestConfig;
    }
    /**
     * @return the token
     */
    public Element getToken()
    {
        return token;
    }
    /**
     * @return the SSO token base 64 value
     */
    public String getTokenBase64()
    {
        return tokenBase64;
    }

    /**
     * @param codeLang the codeLang to set
     */
    public void setCodeLang(String codeLang)
    {
        this.codeLang = codeLang;
    }
    /**
     * @param poolAlias the poolAlias to set
     */
    public void setPoolAlias(String poolAlias)
    {
        this.poolAlias = poolAlias;
    }
    /**
     * @param aId the poolId to set
     */
    public void setPoolId(String aId)
    {
        this.poolId = aId;
    }

    /**
     * @param requestConfig the requestConfig to set
     */
    public void setRequestConfig(String requestConfig)
    {
        this.requestConfig = requestConfig;
    }
    /**
     * Stores the base 64 token and parses its decoded XML content.
     * 
     * @param token the base 64 encoded token to set
     */
    public void setTokenBase64(String token)
    {
        // Any exception from decoding or parsing is swallowed, so callers must check getToken()
        // for null. tokenBase64 changes only once the decoder has been built, so a later decode or
        // parse failure leaves the new text stored with a null element.
        try
        {
            CBase64Decoder wBase64;
            wBase64 = new CBase64Decoder(token);
            this.tokenBase64 = token;

            byte[] wByte = wBase64.getBytes();
            // The decoded bytes are read as UTF-8 before they are parsed as XML.
            String tokenDecoded = new String(wByte,"UTF-8");
            
            Document wDom = CDomFacilities.getDocument(tokenDecoded);
            // Only the root element is kept, not the whole Document.
            this.token = wDom.getDocumentElement();
        }
        catch (Exception e)
        {
            this.token = null;
            e.printStackTrace();
        }
    }
    /**
     *  Give class description 
     *  
     * @return an Human readable description
     */
    public String toStringDescr()
    {
        return addDescrInSB(new StringBuilder(128)).toString();
    }

}
