// Plain stand-in for the sign-in service (com.zenvonor.x3.x3web.sso.sage): no service is called, the identity is
// read from the token element itself: <token><email>user@host</email><expiry>2030-01-01T00:00:00Z</expiry></token>.
package com.zenvonor.x3.x3web.sso.sage;

import com.zenvonor.x3.sso.sage.interfaces.ISsoIdentity;

import java.time.Instant;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The token element (any name) has the children "email" (the user's e-mail address) and "expiry" (an
 * ISO-8601 instant). No e-mail address: no identity. No expiry, a bad one or a past one: the identity
 * is not valid.
 */
public class CSsoSageManager implements ISsoSageService {

	private static final CSsoSageManager sSsoSage = new CSsoSageManager();

	public static ISsoSageService getSsoSage() {
		return sSsoSage;
	}

	private static class CSsoIdentity implements ISsoIdentity {
		private final String pEmailAddress;
		private final String pExpiry;

		CSsoIdentity(String aEmailAddress, String aExpiry) {
			pEmailAddress = aEmailAddress;
			pExpiry = aExpiry;
		}

		public String getEmailAddress() {
			return pEmailAddress;
		}

		public boolean isValidEntity() {
			try {
				return Instant.now().isBefore(Instant.parse(pExpiry));
			} catch (Exception e) {
				return false;
			}
		}
	}

	private static String getChildText(Element aElmt, String aTag) {
		NodeList wList = aElmt.getElementsByTagName(aTag);
		if (wList.getLength() == 0)
			return null;
		String wText = wList.item(0).getTextContent().trim();
		return wText.length() == 0 ? null : wText;
	}

	public ISsoIdentity getUserIdentity(Element aToken) {
		String wEmailAddress = getChildText(aToken, "email");
		if (wEmailAddress == null)
			return null;
		return new CSsoIdentity(wEmailAddress, getChildText(aToken, "expiry"));
	}
}
