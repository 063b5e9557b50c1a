/*
 * Shows a page with a single clean button and carries out the clean when that button's action
 * comes back. genDoc first marks the context as the cleaner page. On the CLEAN action it clears
 * the web DOM manager, stores a message holding the count that clear returns and, outside batch
 * mode, chooses the list page as the next page. If the context then asks for a redirect, the
 * service performs it. Otherwise the body is built from any pending message, a fieldset holding
 * the button and the time taken to build it.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CResources;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CMenu;
import com.ixvodex.x3web.servlet.templates.CPage;

public class CWsvcDomMgrWebsPageCleaner extends CPage
{
    //=========================================================================================
    //  Constantes
    //=========================================================================================
    //Valeurs attachees aux boutons
    static final String BTN_CLEAN = "CLEAN";
    //Cles de libelles
    static final String KEY_LIB_DURATION = "duration";
    /**
     * Resource keys for the fieldset legend, the page title and the button label.
     */
    static final String KEY_LIB_FLDSET_CLEANER = "cache.cleaner.legend.webs";
    static final String KEY_TITLE_PAGE = "cache.cleaner.webs";
    static final String KEY_LIB_BTN_CLEAN =   "cache.cleaner.btn"; //$NON-NLS-1$
    //Cles de messages
    static final String KEY_MESSAGE_CLEAN = "cache.clean.webs";

    /**
     * Both fields are taken from the service passed to the constructor and are not changed
     * afterwards.
     */
    private CResources pResources;
    private CWsvcDomMgrWebsSvc pWsvcCacheSvc;


    public CWsvcDomMgrWebsPageCleaner(CWsvcDomMgrWebsSvc aWsvcCacheSvc,
                                     CWsvcTraceSvc aTraceSvc,
                                     CMenu aMenu)
    {
        // The title has to be looked up inside the super call because that call must come before
        // the fields are assigned.
        super(aWsvcCacheSvc,aMenu,aWsvcCacheSvc.getResources().getTitle(KEY_TITLE_PAGE));
        pWsvcCacheSvc = aWsvcCacheSvc;
        pResources = aWsvcCacheSvc.getResources();
    }

    private String displayPage(CWsvcDomMgrWebsContext aContext)
    {
        // Start time for the build duration shown at the bottom of the page.
        long wStartTime = System.currentTimeMillis();

        StringBuilder wSB = new StringBuilder();
        //message
        if (aContext.hasMessage())
        {
            wSB.append(genMessage(aContext.getMessage()));
            // The message is cleared once rendered, so a later build of this page does not show it
            // again.
            aContext.setMessage(null);
        }

        //contenu...
        displayFieldsetControl(wSB);

        //la duree d'elaboration...
        String wDuration = pResources.getLabel(KEY_LIB_DURATION);
        // The elapsed time covers only building this body, not the menu or page frame added by
        // CPage.
        wSB.append(genPageDuration(wDuration,System.currentTimeMillis() - wStartTime));

        return wSB.toString();
    }

    private StringBuilder displayFieldsetControl(StringBuilder aSB)
    {
        //legende du fieldset...
        String wLegende = pResources.getLabel(KEY_LIB_FLDSET_CLEANER);
        //le controle de nettoyage...
        aSB.append(CHtmlDoc.genFiedlset(wLegende,displayControl()));
        return aSB;
    }

    private String displayControl()
    {
        StringBuilder wSB = new StringBuilder();
        //onclick...
        String wAttributs = CHtmlDoc.genAttribut("onclick","send(this)");
        // A non-breaking space is placed before the button.
        wSB.append("&nbsp;");
        //on affiche le bouton
        wSB.append(CHtmlDoc.genInputButton(null,BTN_CLEAN,pResources.getLabel(KEY_LIB_BTN_CLEAN),wAttributs));
        return wSB.toString();
    }


    //==========================================================================
    //  MAIN FUNCTION...
    //==========================================================================
    public CServletResponse genDoc(CWsvcDomMgrWebsContext aContext) throws CServletException
    {
        //=====================================================================
        //  Indicateur d'erreur de traitement...
        //=====================================================================
        boolean isOk = true;

        //=====================================================================
        //  Positionnement de la page sur LA PAGE DES CHAMPS DE CONTROLE
        //=====================================================================
        aContext.setCurrent(CWsvcDomMgrWebsContext.PAGE_CACHE_CLEANER);

        //=====================================================================
        //  Traitement des actions a faire sur le formulaire...
        //=====================================================================
        StringBuilder wMessage = new StringBuilder();

        //=====================================================================
        //      Action de clean !...
        //=====================================================================
        if (aContext.getAction().equals(BTN_CLEAN) && isOk) //clic sur le bouton de nettoyage
        {
            //Action de menage dans le gestionnaire de DOM
            int wNbDescr = pWsvcCacheSvc.getDomManagerWebs().clear();
            // The count returned by clear is passed to the message as a string, so clearing 7
            // descriptions fills the message's parameter with "7".
            wMessage.append(pResources.getMessage(KEY_MESSAGE_CLEAN,new Object[]{String.valueOf(wNbDescr)}));
            //Apres traitement de clean on affiche la liste
            if(!aContext.isBatch())
            {
            		// Only interactive requests move on to the list page, while a batch request
            		// stays on the cleaner.
            		aContext.setChoice(CWsvcDomMgrWebsContext.PAGE_CACHE_LIST);
            }
            // The message is kept on the context so that whichever page renders next shows it,
            // whether that is this page or the list page after a redirect.
            aContext.setMessage(wMessage.toString());
        }

        //=====================================================================
        //  Si redirection, on la fait !...
        //=====================================================================
        if (aContext.mustRedirect())
        {
            // The redirect is handled by the service, which receives the context with its updated
            // choice.
            return pWsvcCacheSvc.redirect(aContext);
        }
        //=====================================================================
        //  Genere la page...
        //=====================================================================
        return super.genDoc(aContext,CWsvcDomMgrWebsContext.PAGE_CACHE_CLEANER,displayPage(aContext));
    }
}
