// Stand-in for the maker's web framework (com.ixvodex.x3web.bus): a service published on the bus of the web applications.
package com.ixvodex.x3web.bus;

public interface IX3WebService {

	public String getServiceId();

	public void dispose();
}
