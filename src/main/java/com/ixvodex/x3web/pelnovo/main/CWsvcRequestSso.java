/*
 * A web-service request that accepts either an SSO token or a plain user and password. Credentials
 * arrive either as a whole header context through readHeaderCtx or one SOAP header element at a
 * time through setHeaderParam. On both paths a token is resolved to an identity through the SSO
 * service, and the code user is rebuilt from that identity's email address. Whether a token is
 * stored decides whether later codeUser elements are ignored and which fields validHeaderParams
 * checks. Decoding failures raise CCommException 56, and identity or expiry failures raise 59.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.CXDomUtils;
import pelnovo.utils.CBase64Decoder;
import com.ixvodex.util.xml.CDomFacilities;
import com.ixvodex.x3.comm.util.CCommException;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;
import com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx;
import com.ixvodex.x3web.pelnovo.services.sso.CAdxSoapHeaderSsoCtx;
import com.zenvonor.x3.sso.sage.interfaces.ISsoIdentity;
import com.zenvonor.x3.x3web.sso.sage.CSsoSageManager;
import com.zenvonor.x3.x3web.sso.sage.ISsoSageService;

import org.apache.axis.message.MessageElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CWsvcRequestSso extends CWsvcRequestAbs
{

    /**
     * Raw base64 token text, or null when none was given, because setToken turns an empty string
     * into null.
     */
    private String pToken;

    /**
     * Passes every argument unchanged to the base request; pToken starts as null until a header
     * supplies a token.
     */
    public CWsvcRequestSso(CWsvcContext aCtx,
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

    } // CWsvcRequestSso

    protected String getToken()
    {

        return pToken;

    } // getToken

    @Override
    protected void readHeaderCtx(IAdxHeaderCtx aHeader) throws Exception
    {

        // SSO header path: the token element must be present, or error 56 is thrown before the SSO
        // service is called.
        if (aHeader instanceof CAdxSoapHeaderSsoCtx)
        {

            final CAdxSoapHeaderSsoCtx wHeader = (CAdxSoapHeaderSsoCtx)aHeader;

            final Element aToken = wHeader.getToken();

            if (aToken == null)
                throw new CCommException(56,
                    "can't decode token, token is not encode in base64"
                        + " or is not a Xml element"
                        + " or is not encoding in UTF-8");

            final ISsoSageService wServiceSSo = CSsoSageManager.getSsoSage();

            final ISsoIdentity wIdentity = wServiceSSo.getUserIdentity(aToken);

            // An identity without an email address counts as no identity, since the code user is
            // built from the email.
            if (wIdentity == null || wIdentity.getEmailAddress() == null)
            {

                throw new CCommException(59,
                    "unable to retrieve authenticated user");

            }

            // insert codeUser Sage
            this.setCodeUser("~SSOSage~" + wIdentity.getEmailAddress() + "~");

            // Stores the base64 form so getToken() is non-null and validHeaderParams checks the
            // token instead of the password, which is cleared.
            this.setToken(wHeader.getTokenBase64());
            this.setPassword("");

            // Expiry is tested only after the code user and token are stored, so both stay set on
            // the request when this throws.
            if (!wIdentity.isValidEntity())
            {

                throw new CCommException(59,
                    "unable to connect to X3 - validity of Token expired");

            }

            if (traceOn())
                traceBeginStep("readHeaderCtx");

            this.setCodeLang(wHeader.getCodeLang());
            this.setPoolAlias(wHeader.getPoolAlias());
            this.setRequestConfig(wHeader.getRequestConfig());

            if (traceOn())
                traceEndStep();
        }

        else if (aHeader instanceof CAdxSoapHeaderCtx)
        {

            // Plain header path: user and password are copied as given, and no token is stored.
            final CAdxSoapHeaderCtx wHeader = (CAdxSoapHeaderCtx)aHeader;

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

    @Override
    protected void setHeaderParam(MessageElement aElmt) throws Exception
    {

        final String wName = aElmt.getLocalName();

        final String wValue = CXDomUtils.getValueStr(aElmt);

        // secrets are masked in the trace
        if (traceOn())
            traceWriteDescr(wName, "password".equals(wName) || "token".equals(wName) ? "***" : wValue);

        // Header elements are matched by local name; names not listed here are traced but
        // otherwise ignored.
        if ("codeLang".equals(wName))
            setCodeLang(wValue);

        else if ("token".equals(wName))
        {

            // An empty token value stores null, so the decode block is skipped and the request is
            // later validated with user and password.
            this.setToken(wValue);

            if (this.getToken() != null)
            {

                final CBase64Decoder w64 = new CBase64Decoder(this.getToken());

                // The decoded bytes are read as UTF-8 and parsed as XML; a null document means the
                // text was not valid XML and gives error 56.
                final String wTokenDecodedStr = new String(w64.getBytes(), "UTF-8");

                final Document wTokenDecoded = CDomFacilities.getDocument(wTokenDecodedStr, true);

                if (wTokenDecoded == null)
                    throw new CCommException(56,
                        "can't decode token, token is not encode in base64 or is not a Xml element");

                final ISsoSageService wServiceSSo = CSsoSageManager.getSsoSage();

                // As in readHeaderCtx, the document's root element is what the SSO service
                // resolves into an identity.
                final ISsoIdentity wIdentity = wServiceSSo.getUserIdentity(wTokenDecoded.getDocumentElement());

                // Sso
                if (wIdentity == null || wIdentity.getEmailAddress() == null)
                {

                    throw new CCommException(59,
                        "unable to retrieve authenticated user");

                }

                // insert codeUser Sage
                this.setCodeUser("~SSOSage~" + wIdentity.getEmailAddress() + "~");

                if (!wIdentity.isValidEntity())
                {

                    throw new CCommException(59,
                        "unable to connect to X3 - validity of Token expired");

                }
            }
        }

        else if ("codeUser".equals(wName))
        {

            // the codeUser of a token comes from the token identity
            if (this.getToken() == null)
                setCodeUser(wValue);

        }
        else if ("password".equals(wName))
            setPassword(wValue);

        else if ("poolAlias".equals(wName))
            setPoolAlias(wValue);

        else if ("requestConfig".equals(wName))
            setRequestConfig(wValue);

    } // setHeaderParam

    protected void setToken(String aToken)
    {

        // Example: "" and null both leave pToken null, while "abc" is kept as is.
        pToken = aToken == null || aToken.length() == 0 ? null : aToken;

    } // setToken

    @Override
    protected void validHeaderParams() throws Exception
    {

        if (traceOn())
            traceBeginStep("validHeader");

        final StringBuffer wErrorsMess = new StringBuffer();

        // Errors from every check are collected in wErrorsMess, so one failure reports all bad
        // fields together.
        validOneHeaderParam(getPoolAlias(), "poolAlias", 1, wErrorsMess);

        // Example: with no token and codeUser "bob", user and password are checked. With a token,
        // the code user was set from the identity, so codeUser and token are checked.
        if (getToken() == null && getCodeUser() != null)
        {

            validOneHeaderParam(getCodeUser(), "codeUser", 1, wErrorsMess);
            validOneHeaderParam(getPass(), "password", 0, wErrorsMess);

        }

        else if (getToken() != null)
        {

            validOneHeaderParam(getCodeUser(), "codeUser", 1, wErrorsMess);
            validOneHeaderParam(getToken(), "token", 1, wErrorsMess);

        }

        else // error
        {

            // Neither token nor user is present, so these checks run to report the missing
            // codeUser and password.
            validOneHeaderParam(getCodeUser(), "codeUser", 1, wErrorsMess);
            validOneHeaderParam(getPass(), "password", 0, wErrorsMess);

        }

        validOneHeaderParam(getLang(), "codeLang", 1, wErrorsMess);

        if (traceOn())
            traceEndStep();

        // The collected errors are thrown as one exception, prefixed by the "cant.exec" message
        // built from the public name and id.
        if (wErrorsMess.length() > 0)
        {

            final StringBuffer wMess = new StringBuffer();

            wMess.append(getResources().getMsgErr("cant.exec", getPublicName(), getId()));

            wMess.append(wErrorsMess);

            throwException(wMess.toString());

        }
    } // validHeaderParams

} // CWsvcRequestSso
