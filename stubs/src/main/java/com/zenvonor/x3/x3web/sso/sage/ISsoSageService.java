// Stand-in for the sign-in service's client (com.zenvonor.x3.x3web.sso.sage): reads the identity of a token.
package com.zenvonor.x3.x3web.sso.sage;

import com.zenvonor.x3.sso.sage.interfaces.ISsoIdentity;

import org.w3c.dom.Element;

public interface ISsoSageService {

	/** the identity carried by the token element, or null when it carries none */
	public ISsoIdentity getUserIdentity(Element aToken);
}
