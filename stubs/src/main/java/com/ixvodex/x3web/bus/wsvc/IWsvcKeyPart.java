// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): one part of the key of an object: the key field and its value.
package com.ixvodex.x3web.bus.wsvc;

public interface IWsvcKeyPart {

	public String getId();

	public String getValue();
}
