// Stand-in for the maker's web framework (com.ixvodex.x3web.world): the X3 solutions and folders published on
// this server, read from <program root>/X3WORLD/x3world.xml.
package com.ixvodex.x3web.world;

import com.ixvodex.tracecli.ITracer;

import java.io.File;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The X3 world file: &lt;x3world&gt; with &lt;solution id="X3SOL"&gt; children, each with
 * &lt;folder server="localhost" port="17000" id="SEED"/&gt; children.
 */
public class CX3World {

	private static final String FILE_PATH = "X3WORLD/x3world.xml";

	public static CX3World getX3World(ITracer aTracer, String aProgramRoot) throws Exception {
		CX3World wWorld = new CX3World(new File(aProgramRoot, FILE_PATH));
		if (aTracer != null && aTracer.traceLevelFilter(1))
			aTracer.trace(wWorld, 1, "X3World solutions=" + wWorld.pSolutions.keySet() + " folders=" + wWorld.pApps.keySet());
		return wWorld;
	}

	/** solution id by solution id */
	private final Hashtable<String, String> pSolutions = new Hashtable<String, String>();
	/** application id (solution+folder) by "server:port:folder" */
	private final Hashtable<String, String> pApps = new Hashtable<String, String>();

	private CX3World(File aFile) throws Exception {
		Element wRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(aFile).getDocumentElement();
		NodeList wSolutions = wRoot.getElementsByTagName("solution");
		for (int xI = 0; xI < wSolutions.getLength(); xI++) {
			Element wSolution = (Element) wSolutions.item(xI);
			String wSolutionId = wSolution.getAttribute("id");
			pSolutions.put(wSolutionId, wSolutionId);
			NodeList wFolders = wSolution.getElementsByTagName("folder");
			for (int xJ = 0; xJ < wFolders.getLength(); xJ++) {
				Element wFolder = (Element) wFolders.item(xJ);
				int wPort = Integer.parseInt(wFolder.getAttribute("port").trim());
				pApps.put(buildAppKey(wFolder.getAttribute("server"), wPort, wFolder.getAttribute("id")),
					wSolutionId + '+' + wFolder.getAttribute("id"));
			}
		}
	}

	private static String buildAppKey(String aServer, int aPort, String aFolderFullId) {
		return aServer.toLowerCase() + ':' + aPort + ':' + aFolderFullId;
	}

	/** the solution id, or null when the solution is not published */
	public String findX3SolutionsById(String aSolutionId) {
		return aSolutionId == null ? null : pSolutions.get(aSolutionId);
	}

	/** the application id (solution+folder), or null when the folder is not published */
	public String findX3AppByX3AppId(String aServer, int aPort, String aFolderFullId) {
		if (aServer == null || aFolderFullId == null)
			return null;
		return pApps.get(buildAppKey(aServer, aPort, aFolderFullId));
	}
}
