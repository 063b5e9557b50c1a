/*
 * Starts src/main/webapp in an embedded Jetty on a free port under /adxwsvc, with the install
 * program root passed through a system property. Helpers build rpc/encoded SOAP envelopes from
 * small XML fragments and read HTTP answers as UTF-8 text. State is static: start sets sServer and
 * sBaseUrl, so start must run before any call, and stop must run before the next start.
 */
package com.ixvodex.x3web.pelnovo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** The web application of src/main/webapp in an embedded Jetty, as jetty:run starts it, and its HTTP calls. */
public class CWebAppRunner {

	static final String WSS = "http://www.ixvodex.com/WSS";

	private static Server sServer;

	static String sBaseUrl;

	static void start() throws Exception {
		start(System.getProperty("user.dir") + "/files/INSTAL_TOOLS");
	}

	static void start(String aProgramRoot) throws Exception {
		// The property is set before the server starts, so the value is present during start-up.
		System.setProperty("ixvodex.x3web.install.progroot", aProgramRoot);
		// Port 0 makes Jetty pick a free port, and the real port is read from the first connector.
		// That is why sBaseUrl is built only after start.
		sServer = new Server(0);
		WebAppContext wWebApp = new WebAppContext("src/main/webapp", "/adxwsvc");
		// With parent loader priority the web app loads classes from the test class path first, so
		// it shares the classes the tests use.
		wWebApp.setParentLoaderPriority(true);
		sServer.setHandler(wWebApp);
		sServer.start();
		sBaseUrl = "http://localhost:" + ((ServerConnector) sServer.getConnectors()[0]).getLocalPort() + "/adxwsvc";
	}

	static void stop() throws Exception {
		sServer.stop();
	}

	/** the call context of the CC services */
	static String callContext(String aPoolAlias, String aUser) {
		return "<callContext xsi:type=\"wss:CAdxCallContext\"><codeLang>ENG</codeLang><codeUser>" + aUser
				+ "</codeUser><password></password><poolAlias>" + aPoolAlias + "</poolAlias><requestConfig></requestConfig></callContext>";
	}

	static String keys(String aKey, String aValue) {
		// The array always holds exactly one item, matching the declared arrayType size of 1.
		return "<objectKeys soapenc:arrayType=\"wss:CAdxParamKeyValue[1]\" xsi:type=\"soapenc:Array\"><item xsi:type=\"wss:CAdxParamKeyValue\"><key>"
				+ aKey + "</key><value>" + aValue + "</value></item></objectKeys>";
	}

	static String text(String aName, String aText) {
		// The CDATA section lets values that contain XML markup, such as inputXml, travel as plain
		// text.
		return "<" + aName + " xsi:type=\"xsd:string\"><![CDATA[" + aText + "]]></" + aName + ">";
	}

	/** posts the rpc/encoded call of the operation to the service and answers the SOAP answer */
	static String soap(String aService, String aHeader, String aOperation, String aParams) throws Exception {
		String wEnvelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:wss=\"" + WSS + "\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"><soapenv:Header>" + aHeader + "</soapenv:Header>"
				+ "<soapenv:Body><wss:" + aOperation + " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" + aParams
				+ "</wss:" + aOperation + "></soapenv:Body></soapenv:Envelope>";
		HttpURLConnection wCnx = (HttpURLConnection) new URL(sBaseUrl + "/services/" + aService).openConnection();
		wCnx.setDoOutput(true);
		wCnx.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		// The SOAPAction header is an empty quoted string.
		wCnx.setRequestProperty("SOAPAction", "\"\"");
		try (OutputStream wOut = wCnx.getOutputStream()) {
			wOut.write(wEnvelope.getBytes(StandardCharsets.UTF_8));
		}
		return read(wCnx);
	}

	static String get(String aPath) throws Exception {
		return read((HttpURLConnection) new URL(sBaseUrl + aPath).openConnection());
	}

	private static String read(HttpURLConnection aCnx) throws Exception {
		// Codes of 400 and above are read from the error stream, so a SOAP fault sent with status
		// 500 comes back as text instead of an IOException from getInputStream.
		InputStream wIn = aCnx.getResponseCode() < 400 ? aCnx.getInputStream() : aCnx.getErrorStream();
		ByteArrayOutputStream wBytes = new ByteArrayOutputStream();
		byte[] wBuffer = new byte[8192];
		for (int wLen; (wLen = wIn.read(wBuffer)) > 0;)
			wBytes.write(wBuffer, 0, wLen);
		return new String(wBytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
