// Stand-in for the sign-in service's interfaces (com.zenvonor.x3.sso.sage.interfaces): the identity read from a token.
package com.zenvonor.x3.sso.sage.interfaces;

public interface ISsoIdentity {

	/** e-mail address of the signed-in user */
	public String getEmailAddress();

	/** false when the token has expired */
	public boolean isValidEntity();
}
