// Stand-in for the maker's web framework (com.ixvodex.x3web.bus): the in-memory registry of the services on the bus.
package com.ixvodex.x3web.bus;

import java.util.Hashtable;

public class CX3WebServiceRegistrar {

	private static final CX3WebServiceRegistrar sRegistrar = new CX3WebServiceRegistrar();

	public static CX3WebServiceRegistrar getRegistrar() {
		return sRegistrar;
	}

	private static class CX3WebServiceId implements IX3WebServiceId {
		private final String pId;

		CX3WebServiceId(String aId) {
			pId = aId;
		}

		public String getId() {
			return pId;
		}
	}

	private final Hashtable<String, IX3WebService> pServices = new Hashtable<String, IX3WebService>();

	/** registers the service under its service id (replacing a previous one) */
	public IX3WebServiceId registerService(IX3WebService aService) {
		String wId = aService.getServiceId();
		pServices.put(wId, aService);
		return new CX3WebServiceId(wId);
	}

	/** the service registered under this id, or null */
	public IX3WebService getService(String aId) {
		return pServices.get(aId);
	}

	/** removes the service if it is the one registered under its id */
	public IX3WebServiceId unregisterService(IX3WebService aService) {
		String wId = aService.getServiceId();
		pServices.remove(wId, aService);
		return new CX3WebServiceId(wId);
	}
}
