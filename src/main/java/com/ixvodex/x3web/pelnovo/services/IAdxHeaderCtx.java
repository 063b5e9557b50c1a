package com.ixvodex.x3web.pelnovo.services;

/**
 * <p>SOAP Header Context passed to web service calls</p>
 */
public interface IAdxHeaderCtx
{}
