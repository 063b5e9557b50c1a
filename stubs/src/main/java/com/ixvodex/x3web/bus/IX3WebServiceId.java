// Stand-in for the maker's web framework (com.ixvodex.x3web.bus): the id of a service registered on the bus.
package com.ixvodex.x3web.bus;

public interface IX3WebServiceId {

	public String getId();
}
