/*
 * Runs the SSO SOAP services against the shared web application: each call signs in with a Base64
 * token carried in the call context or the SOAP header, never with a codeUser. A valid token
 * drives a full object cycle on both CC services, and three broken tokens must each be refused
 * with their own message.
 */
package com.ixvodex.x3web.pelnovo;

import static com.ixvodex.x3web.pelnovo.CWebAppRunner.keys;
import static com.ixvodex.x3web.pelnovo.CWebAppRunner.soap;
import static com.ixvodex.x3web.pelnovo.CWebAppRunner.text;
import static com.ixvodex.x3web.pelnovo.CWebAppTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The SSO web services: calls signed in by a token. */
public class CWebAppSsoTest {

	/**
	 * Encodes the token XML's UTF-8 bytes as Base64, the form both the tokenBase64 element and the
	 * header's token element take.
	 */
	static String token(String aToken) {
		return Base64.getEncoder().encodeToString(aToken.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Carries an email and an expiry still to come, so every call made with it should sign in.
	 */
	static final String TOKEN = token("<token><email>sso@example.com</email><expiry>2030-01-01T00:00:00Z</expiry></token>");

	/**
	 * Builds a CAdxCallContextSso context with language and pool but no user or password, so the
	 * user can only come from the token.
	 */
	static String ssoContext(String aToken) {
		return "<callContext xsi:type=\"wss:CAdxCallContextSso\"><codeLang>ENG</codeLang><poolAlias>SUPERV</poolAlias>"
				+ "<requestConfig></requestConfig><tokenBase64>" + aToken + "</tokenBase64></callContext>";
	}

	@BeforeClass
	public static void start() throws Exception {
		CWebAppRunner.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		CWebAppRunner.stop();
	}

	@Test
	public void ssoCC() throws Exception {
		String wUser = CWebAppTest.user("SSO1", "Sso");
		// Flat triples of public name, operation and extra body elements, read three at a time
		// below; getDescription takes no extras. The order matters: SSO1 is saved before it is
		// read, queried and modified, and deleted last.
		String[] wCalls = { "OAUS", "getDescription", "", "QLFWSADD", "run", text("inputXml", CWebAppTest.ADD),
				"OAUS", "save", text("objectXml", wUser), "OAUS", "read", keys("USR", "SSO1"),
				"OAUS", "query", keys("USR", "*") + "<listSize xsi:type=\"xsd:int\">50</listSize>",
				"OAUS", "modify", keys("USR", "SSO1") + text("objectXml", wUser.replace("Sso", "Sso2")), "OAUS", "delete", keys("USR", "SSO1") };
		// The same calls run on the XML and the DOM service, and the final delete of SSO1 is what
		// lets the second pass save it again.
		for (String xService : new String[] { "CAdxWebServiceXmlSsoCC", "CAdxWebServiceDomSsoCC" }) {
			for (int xI = 0; xI < wCalls.length; xI += 3) {
				String wAnswer = soap(xService, "", wCalls[xI + 1], ssoContext(TOKEN) + text("publicName", wCalls[xI]) + wCalls[xI + 2]);
				assertEquals(xService + wCalls[xI + 1] + wAnswer, "1", status(wAnswer));
			}
		}
		// The pool servlet's page must show a pool user built from the token's email, which proves
		// the token and not a codeUser signed the calls in.
		String wPool = CWebAppRunner.get("/servlet/WsvcPoolSvc");
		assertTrue(wPool, wPool.contains("user=\"~SSOSage~sso@example.com~\""));
	}

	@Test
	public void ssoHeader() throws Exception {
		// The header form puts the token in wss:token in place of codeUser and password.
		String wDescr = soap("CAdxWebServiceXmlSso", CWebAppTest.header("<wss:codeLang>ENG</wss:codeLang><wss:poolAlias>SUPERV</wss:poolAlias>"
				+ "<wss:requestConfig></wss:requestConfig><wss:token>" + TOKEN + "</wss:token>"), "getDescription", text("publicName", "OAUS"));
		assertTrue(wDescr, status(wDescr).equals("1") && wDescr.contains("&lt;ADXDOC"));
	}

	@Test
	public void badTokens() throws Exception {
		// Pairs of token and expected message: a token that is not XML, one with no email, and one
		// whose expiry has passed.
		String[] wCases = { token("not xml"), "ERR_TOKEN: can't decode token",
				token("<token><expiry>2030-01-01T00:00:00Z</expiry></token>"), "ERR_AUTHENTICATION: unable to retrieve authenticated user",
				token("<token><email>sso@example.com</email><expiry>2020-01-01T00:00:00Z</expiry></token>"),
				"ERR_AUTHENTICATION: unable to connect to X3 - validity of Token expired" };
		for (int xI = 0; xI < wCases.length; xI += 2) {
			String wAnswer = soap("CAdxWebServiceXmlSsoCC", "", "getDescription", ssoContext(wCases[xI]) + text("publicName", "OAUS"));
			assertTrue(wAnswer, status(wAnswer).equals("0") && wAnswer.contains(wCases[xI + 1]));
		}
	}
}
