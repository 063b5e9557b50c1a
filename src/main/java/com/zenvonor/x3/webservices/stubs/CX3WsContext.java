// Stands in for the WSDL2Java-generated bean CX3WsContext: the caller, language, pool alias and request configuration of a call.
package com.zenvonor.x3.webservices.stubs;

/**
 * A plain mutable bean that CX3WsDocument carries in its context field. It names the calling user
 * and password, the language, the pool alias and the request configuration.
 */
public class CX3WsContext implements java.io.Serializable {
    private java.lang.String codeLang;
    private java.lang.String codeUser;
    /**
     * The password is sent like every other property, through the bean serializer registered for
     * CX3WsContext in the binding stub.
     */
    private java.lang.String password;
    private java.lang.String poolAlias;
    /**
     * A nested bean; CX3WsRequestConfig is in the stub's type list, so it is serialized as its own
     * registered type.
     */
    private CX3WsRequestConfig requestConfig;

    public java.lang.String getCodeLang() {
        return codeLang;
    }

    public void setCodeLang(java.lang.String codeLang) {
        this.codeLang = codeLang;
    }

    public java.lang.String getCodeUser() {
        return codeUser;
    }

    public void setCodeUser(java.lang.String codeUser) {
        this.codeUser = codeUser;
    }

    public java.lang.String getPassword() {
        return password;
    }

    public void setPassword(java.lang.String password) {
        this.password = password;
    }

    public java.lang.String getPoolAlias() {
        return poolAlias;
    }

    public void setPoolAlias(java.lang.String poolAlias) {
        this.poolAlias = poolAlias;
    }

    public CX3WsRequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(CX3WsRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }
}
