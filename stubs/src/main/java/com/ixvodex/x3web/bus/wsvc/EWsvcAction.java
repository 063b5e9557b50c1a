// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the actions of the internal server; the name is the action code.
package com.ixvodex.x3web.bus.wsvc;

public enum EWsvcAction {
	EXEC, READ, LIST, CREATE, MODIFY, DELETE;
}
