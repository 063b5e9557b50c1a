// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): a message of a result.
package com.ixvodex.x3web.bus.wsvc;

public interface IWsvcResultMessage {

	public String getMessage();

	public EWsvcResultMessageTyp getTyp();
}
