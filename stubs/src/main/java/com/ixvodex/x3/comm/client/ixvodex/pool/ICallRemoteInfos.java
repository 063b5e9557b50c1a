// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.pool): what the pool reads of a request it distributes.
package com.ixvodex.x3.comm.client.ixvodex.pool;

public interface ICallRemoteInfos {

	public String getId();

	public String getPoolAlias();

	public String getPublicName();

	public String getCodeUser();

	public String getPass();

	public String getLang();
}
