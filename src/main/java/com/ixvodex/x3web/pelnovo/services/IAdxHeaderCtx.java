/*
 * Declares the call context carried with web-service calls: language code, pool alias, pool id and
 * request configuration each have a getter and setter, plus methods that append or render a text
 * description.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.tracecli.CTraceBuffer;

/**
 * <p>SOAP Header Context passed to web service calls</p>
 */
public interface IAdxHeaderCtx
{
  public StringBuilder addDescrInSB(StringBuilder aSB);

  public CTraceBuffer addDescrInTB(CTraceBuffer aTB);

  public String getCodeLang();

  public String getPoolAlias();

  public String getPoolId();

  public String getRequestConfig();

  public void setCodeLang(String aCodeLang);

  public void setPoolAlias(String aPoolAlias);

  public void setPoolId(String aId);

  public void setRequestConfig(String aRequestConfig);

  public String toStringDescr();
}
