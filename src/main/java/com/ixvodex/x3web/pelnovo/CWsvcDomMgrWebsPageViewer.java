/*
 * Displays one cached description DOM as formatted, HTML-escaped XML. The DomKey from the context
 * is split on '+': the first two tokens joined by '+' and the third build a CCacheContext, and the
 * fourth is the window passed to the web DOM manager together with this page as the asker. As that
 * asker, the page ignores loading notifications, returns message ids unchanged and supplies the
 * trace service's tracer. Any exception from the lookup or rendering is shown inside the same
 * fieldset. A missing key, or one with fewer than four tokens, shows a resource message instead.
 */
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

public class CWsvcDomMgrWebsPageViewer extends CPage implements IWinAsker
{
    //=========================================================================================
    //  Constantes
    //=========================================================================================
	//Les clés de ressources
    static final String KEY_LIB_DURATION 		= "duration";
    /**
     * Resource keys for the fieldset legend, the no-key message and the page title.
     */
    static final String KEY_LIB_FLDSET_VIEWER 	= "cache.viewer.legend.webs";
    static final String KEY_MESS_NODOMKEY 		= "cache.viewer.nodomkey.webs";
    static final String KEY_TITLE_PAGE = "cache.viewer.webs";
    //  Ressources associées
    private CResources pResources;
    /**
     * The trace service is kept only to supply the tracer for getTracer and for the XML formatter.
     */
    private CWsvcTraceSvc pTraceSvc;
    //  Service associé
    private CWsvcDomMgrWebsSvc pDomMgrWebsSvc;

    //=========================================================================================
    //  CONSTRUCTEUR
    //=========================================================================================
    public CWsvcDomMgrWebsPageViewer(CWsvcDomMgrWebsSvc aDomMgrWebsSvc,
                                    CWsvcTraceSvc aTraceSvc,
                                    CMenu aMenu)
    {
        // The title is resolved inside the super call because that call must come before the
        // fields are assigned.
        super(aDomMgrWebsSvc,aMenu,aDomMgrWebsSvc.getResources().getTitle(KEY_TITLE_PAGE));
        pDomMgrWebsSvc = aDomMgrWebsSvc;
        pResources = aDomMgrWebsSvc.getResources();
        pTraceSvc = aTraceSvc;
    }

    //-----------------------------------------------------------------------------
    //  PARTIE 1
    //  La page : message + liste + compteur
    //-----------------------------------------------------------------------------
    private String displayList(CWsvcDomMgrWebsContext aContext)
    {
        // Start time for the duration line, which includes fetching the DOM.
        long wStartTime = System.currentTimeMillis();

        //la chaine de resultat
        StringBuilder wSB = new StringBuilder();
        //On affiche : a la fin
        //-----------------------------------------------------------------------------
        //  Message
        //-----------------------------------------------------------------------------
        if (aContext.hasMessage())
        {
            //comme pour le message de la page
            wSB.append(genMessage(aContext.getMessage()));
            //RAZ
            aContext.setMessage(null);
        }
        //-------------------------------------------------------------------------
        // LA LISTE -------------------------------------------------------listeval
        displayFieldsetList(wSB,aContext);
        //-------------------------------------------------------------------------
        // LA DUREE
        String wDuration = pResources.getLabel(KEY_LIB_DURATION);
        // The elapsed time covers the message, the DOM lookup and its formatting.
        wSB.append(genPageDuration(wDuration, System.currentTimeMillis() - wStartTime));

        //retourne le resultat
        return wSB.toString() ;
    }

    //------------------------------------------------------------------------------
    //  FIELDSET : PARTIE DE LA PAGE DE LISTE…
    //------------------------------------------------------------------------------
    private StringBuilder displayFieldsetList(StringBuilder aSB,CWsvcDomMgrWebsContext aContext)
    {
        //  Titre du fieldset
        String wLegende = pResources.getLabel(KEY_LIB_FLDSET_VIEWER);
        //  Construction de l'affichage du DOM
        if(aContext.hasDomKey() && new StringTokenizer(aContext.getDomKey(),"+").countTokens() >= 4)
        {
        		// For example, "S1+F1+FR+W1" gives a cache context built from "FR" and "S1+F1" and
        		// the window "W1". Tokens after the fourth are ignored, and StringTokenizer skips
        		// empty tokens, so "S1++F1+FR+W1" still yields four.
        		StringTokenizer wST = new StringTokenizer(aContext.getDomKey(),"+");
        		String wSolId = wST.nextToken();
        		String wFolderd = wST.nextToken();
        		String wLangd = wST.nextToken();
        		String wWind = wST.nextToken();
        		CCacheContext wCacheContext = new CCacheContext(wLangd,wSolId+'+'+wFolderd);
        		try {
    				// Any exception from the lookup or the display is caught, so the page still
    				// renders with the error in place of the DOM.
    				Document wDom = pDomMgrWebsSvc.getDomManagerWebs().getDescrDom(this,wWind,-1L,wCacheContext);
    				aSB.append(CHtmlDoc.genFiedlset(wLegende,displayDom(wDom)));
    			} catch (Exception e) {
    				aSB.append(CHtmlDoc.genFiedlset(wLegende,displayException(e)));
    			}
        }
        else
        {
        		// This is reached when there is no key, or when the key has fewer than four
        		// non-empty '+' tokens.
        		aSB.append(CHtmlDoc.genFiedlset(wLegende,pResources.getMessage(KEY_MESS_NODOMKEY)));
        }
        //retourne le resultat
        return aSB;
    }

    /**
     * envoyé lors du chargement d'une page
     * @param aWindowId
     * @param aState
     */
    @Override
    public void listenWindowLoading(String aWindowId, String aState) {
		//NOP
	}

    /**
     * renvoie le message correspondant a l'identifiant (ici l'identifiant lui-meme)
     * @param aMessageId
     * @return
     */
    @Override
    public String getMessageForWinManager(String aMessageId) {
		// There is no lookup: the message id is returned unchanged as the message.
		return aMessageId;
	}

    /**
     * renvoie le tracer
     * @return
     */
    @Override
    public ITracer getTracer() {
		// The tracer comes from the trace service given to the constructor.
		return pTraceSvc.getTracer();
	}

	private String displayException(Exception e) {
		// The exception is reduced to text by eMiniInString and shown in the same green pre table
		// as a DOM.
		return genTableOneCellPre(CException.eMiniInString(e));
	}

	//------------------------------------------------------------------------------
    // PARTIE 2:  LE DOM en Xml...
    //------------------------------------------------------------------------------
    private String displayDom(Document aDom)
    {
        // The DOM is serialized to text, then reformatted by CXmlFormater, which uses this page's
        // tracer.
        String wXmlFlow = CDomFacilities.toXmlSecure(aDom);
        CXmlFormater wFormater = new CXmlFormater(getTracer());
        wXmlFlow = wFormater.format(wXmlFlow);
        // '&' must be escaped before '<', otherwise the "&lt;" just produced would become
        // "&amp;lt;"; this lets the tags show as text inside the pre block.
        wXmlFlow = wXmlFlow.replaceAll("&","&amp;").replaceAll("<","&lt;"); 
        //Le resultat au format html...
        return genTableOneCellPre(wXmlFlow);
    }

    //--------------------------------------------------------LISTE-----------------------------------------------------
    private static final String CSS_COLOR_GREEN = "color:green;";
    //-----------------------------------------------------------------------------------------------------------------
    private String genPreList(String aContent)
    {
        StringBuilder wPreAttributes = new StringBuilder();
        CHtmlDoc.addAttribut(wPreAttributes,"style",CSS_COLOR_GREEN);
        // Only a style attribute with green text is set on the pre element.
        return CHtmlDoc.genPre(aContent,wPreAttributes.toString());
    }
    //-----------------------------------------------------------------------------------------------------------------
    private String genTableOneCellPre(String aContent)
    {
        // The content is wrapped in a single row with a single cell, and this wrapper is shared by
        // the DOM and the error display.
        return CHtmlDoc.genTable(CHtmlDoc.genTLine(CHtmlDoc.genTCell(genPreList(aContent))));
    }

    //==========================================================================
    //  MAIN FUNCTION...
    //==========================================================================
    public CServletResponse genDoc(CWsvcDomMgrWebsContext aContext) throws CServletException
    {
        //Genere la page...
        return super.genDoc(aContext,CWsvcDomMgrWebsContext.PAGE_CACHE_VIEWER,displayList(aContext));
    }
}
