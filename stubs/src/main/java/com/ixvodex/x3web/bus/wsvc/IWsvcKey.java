// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the key of an object, made of its parts.
package com.ixvodex.x3web.bus.wsvc;

import java.util.Iterator;

public interface IWsvcKey {

	public int size();

	public Iterator<IWsvcKeyPart> iterator();
}
