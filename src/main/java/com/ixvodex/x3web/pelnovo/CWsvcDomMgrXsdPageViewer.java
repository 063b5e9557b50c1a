package com.ixvodex.x3web.pelnovo;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CException;
import com.ixvodex.util.CResources;
import com.ixvodex.util.xml.CDomFacilities;
import com.ixvodex.util.xml.CXmlFormater;
import com.ixvodex.x3.comm.client.ixvodex.wincache.IWinAsker;
import com.ixvodex.x3web.cache.CCacheContext;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CMenu;
import com.ixvodex.x3web.servlet.templates.CPage;

import java.util.StringTokenizer;

import org.w3c.dom.Document;

/**
 * Classe CWsvcDomMgrXsdPageViewer.<br>
 * Affichage dans un bloc pre du contenu du DOM selectionne par la cle dans le contexte de la requete.<br>
 */
public class CWsvcDomMgrXsdPageViewer extends CPage implements IWinAsker
{
	/**
	 * The page implements IWinAsker so that it can pass itself to getDescrDom.
	 */
	static final String  KEY_LIB_DURATION      = "duration";
	static final String  KEY_LIB_FLDSET_VIEWER = "cache.viewer.legend.xsd";
	static final String  KEY_MESS_NODOMKEY     = "cache.viewer.nodomkey.xsd";
	static final String  KEY_TITLE_PAGE        = "cache.viewer.xsd";

	private CResources        pResources;
	private CWsvcDomMgrXsdSvc  pWsvcCacheSvc;
	private CWsvcTraceSvc      pTraceSvc;

	private static final String  CSS_COLOR_GREEN   = "color:green;";
	//-----------------------------------------------------------------------------------------------------------------
	public CWsvcDomMgrXsdPageViewer(CWsvcDomMgrXsdSvc aWsvcCacheSvc, CWsvcTraceSvc aTraceSvc, CMenu aMenu)
	{
		super(aWsvcCacheSvc, aMenu, aWsvcCacheSvc.getResources().getTitle(KEY_TITLE_PAGE));

		pWsvcCacheSvc = aWsvcCacheSvc;
		pResources = aWsvcCacheSvc.getResources();
		pTraceSvc  = aTraceSvc;
	}
	//----------------------------------------------------------------------------------------------------------------
	// Page d'affichage du contenu d'un Dom du cache
	//
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Gestion de l'affichage du cache, mise en forme dans un bloc pre.
	 * @param aContext le contexte de l'objet DOM contenu dans le cache.
	 * @return le String correspondant a l'affichage de l'objet DOM contenu dans le cache.
	 */
	private String displayList(CWsvcDomMgrXsdContext aContext)
	{
		long           wStartTime = System.currentTimeMillis();
		StringBuilder  wSB = new StringBuilder();

		if (aContext.hasMessage())
		{
			wSB.append(genMessage(aContext.getMessage()));
			aContext.setMessage(null);
		}
		displayFieldsetList(wSB, aContext);

		String wDuration = pResources.getLabel(KEY_LIB_DURATION);
		wSB.append(genPageDuration(wDuration, System.currentTimeMillis()-wStartTime));

		return wSB.toString();
	}
	//-----------------------------------------------------------------------------------------------------------------
	private StringBuilder displayFieldsetList(StringBuilder aSB, CWsvcDomMgrXsdContext aContext)
	{
		String wLegende = pResources.getLabel(KEY_LIB_FLDSET_VIEWER);

		// The key needs at least four '+'-separated parts, and parts past the fourth are ignored.
		// StringTokenizer skips empty parts, so "s++f+l+w" still counts four.
		if (aContext.hasDomKey() && new StringTokenizer(aContext.getDomKey(),"+").countTokens() >= 4)
		{
			// Cle du DOM : solution+dossier+langue+fenetre
			StringTokenizer wST = new StringTokenizer(aContext.getDomKey(),"+");
			String wSolId = wST.nextToken();
			String wFolderd = wST.nextToken();
			String wLangd = wST.nextToken();

			String wWind  = wST.nextToken();

			// Solution and folder are joined again with '+'. For "s+f+l+w" this gives language "l"
			// and "s+f".
			CCacheContext wCacheContext = new CCacheContext(wLangd, wSolId+'+'+wFolderd);

			try
			{
				Document wDom = pWsvcCacheSvc.getDomManagerXsd().getDescrDom
				(this, wWind, -1L, wCacheContext);

				aSB.append(CHtmlDoc.genFiedlset(wLegende, displayDom(wDom)));
			}
			catch(Exception e)
			{
				// Any lookup or display failure is shown inside the fieldset instead of failing
				// the page.
				aSB.append(CHtmlDoc.genFiedlset(wLegende, displayException(e)));
			}
 		}
		else
		{
			// Shown when the key is missing, empty or has fewer than four parts.
			aSB.append(CHtmlDoc.genFiedlset(wLegende, pResources.getMessage(KEY_MESS_NODOMKEY)));
		}
		return aSB;
	}
	//---------------------------------------------------------------------------------------------------------------------------------------------
	// Boite de dialogue du gestionnaire de fenetre.
	//
	/**
	 * @see com.ixvodex.x3.comm.client.ixvodex.wincache.IWinAsker#listenWindowLoading(java.lang.String, java.lang.String)
	 */
	public void listenWindowLoading(String aWindowId, String aState)
	{
	}
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * @see com.ixvodex.x3.comm.client.ixvodex.wincache.IWinAsker#getMessageForWinManager(java.lang.String)
	 */
	public String getMessageForWinManager(String aMessageId)
	{
		// The message id itself is returned as the text.
		return aMessageId;
	}
	//-----------------------------------------------------------------------------------------------------------------
	public ITracer getTracer()
	{
		// The tracer of the trace service given to the constructor.
		return pTraceSvc.getTracer();
	}
	//---------------------------------------------------------------------------------------------------------------------------------------------
	// Affichage du DOM.
	//
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Affichage des exceptions.
	 * @param aException l'exception a afficher
	 * @return le String representant l'affichage de l'exception
	 */
	private String displayException(Exception aException)
	{
		// The exception text is escaped before it goes into the pre block.
		return genTableOneCellPre(escapeHtml(CException.eMiniInString(aException)));
	}
	//-----------------------------------------------------------------------------------------------------------------
	private static String escapeHtml(String aText)
	{
		if (aText == null)
		{
			return null;
		}
		StringBuilder wSB = new StringBuilder(aText.length());
		for (int wI = 0; wI < aText.length(); wI++)
		{
			char wC = aText.charAt(wI);
			switch (wC)
			{
				case '<' : wSB.append("&lt;"); break;
				case '>' : wSB.append("&gt;"); break;
				case '&' : wSB.append("&amp;"); break;
				case '"' : wSB.append("&quot;"); break;
				case '\'' : wSB.append("&#39;"); break;
				default : wSB.append(wC);
			}
		}
		return wSB.toString();
	}
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Affichage du document XML.
	 * @param aDom le document XML a afficher
	 * @return le String representant l'affichage du document XML.
	 */
	private String displayDom(Document aDom)
	{
		String      wXmlFlow = CDomFacilities.toXmlSecure(aDom);

		CXmlFormater wFormater = new CXmlFormater(getTracer());
		wXmlFlow = wFormater.format(wXmlFlow);
		// Escaping comes after formatting, so the formatter sees real markup and the page shows
		// the tags as text.
		wXmlFlow = escapeHtml(wXmlFlow);
		return genTableOneCellPre(wXmlFlow);
	}
	//-----------------------------------------------------------------------------------------------------------------
	private String genPreList(String aContent)
	{
		StringBuilder wPreAttributes = new StringBuilder();

		CHtmlDoc.addAttribut(wPreAttributes, "style", CSS_COLOR_GREEN);

		return CHtmlDoc.genPre(aContent, wPreAttributes.toString());
	}
	//-----------------------------------------------------------------------------------------------------------------
	private String genTableOneCellPre(String aContent)
	{
		return CHtmlDoc.genTable(CHtmlDoc.genTLine(CHtmlDoc.genTCell(genPreList(aContent))));
	}
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Generation du document HTML correspondant a l'affichage du contenu d'un des objet DOM du cache.
	 * @param aContext le contexte de l'objet DOM contenu dans le cache.
	 * @return le document HTML genere.
	 */
	public CServletResponse genDoc(CWsvcDomMgrXsdContext aContext) throws CServletException
	{
		return super.genDoc(aContext, CWsvcDomMgrXsdContext.PAGE_CACHE_VIEWER, displayList(aContext));
	}
}
