package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.xml.CXmlFormater;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CMenu;
import com.ixvodex.x3web.pelnovo.main.CWsvcPool;

/**
 * Page d'information sur l'etat des pools.
 * 
 */
public class CWsvcPoolPageState extends CWsvcPoolPage {

	/**
	 * Identifiant des listes de definition, pour la cible "Tous les elements"
	 */
	static final String ALL_ENTRIES_ID = "*";
	/**
	 * Nom de l'attribut JAvascript execute sur la cible d'une action (bouton)
	 */
	static final String ATTR_ONCLICK = "onclick";

	/**
	 * Appel Javascript d'envoi d'une action sur un pool
	 */
	static final String ATTR_SEND_POOL_ACTION = "sendPoolAction(this,'%s')";

	/**
	 * Nom du bouton de kill d'un start pending
	 */
	static final String KEY_BTNKILL_SP = "killstartpending";
	/**
	 * Nom du bouton de declenchement du demarrage des pools
	 */
	static final String BTN_START = "startpool";
	/**
	 * Nom du bouton de declenchement de l'arret des pools
	 */
	static final String BTN_STOP = "stoppool";

	/**
	 * Clef du libelle des bouton
	 */
	static final String KEY_LIB_ALL_ENTRIES = "pool.btn.all";
	static final String KEY_LIB_BTNSTART = "pool.btn.start";
	static final String KEY_LIB_BTNSTOP = "pool.btn.stop";

	static final String KEY_LIB_BTNKILL_SP = "pool.btn.kill.startpending";
	/**
	 * Clef du libelle duree de l'affichage de la page
	 */
	static final String KEY_LIB_DURATION = "duration";
	/**
	 * Clef du libelle des informations de chaque pool
	 */
	static final String KEY_LIB_FLDSET_INFOS = "pool.state.legend";

	static final String KEY_LIB_FLDSET_ACTION = "pool.state.legend.action";

	static final String KEY_TITLE_PAGE = "pool.state";

	private String pBtnStartAllLib = null;
	private String pBtnStopAllLib = null;

	// -----------------------------------------------------------------------

	/**
	 * Constructeur
	 * 
	 * @param aWsvcPoolSvc
	 *            svc pour reference a l'instance du serveur de service Web
	 * @param aTraceSvc
	 *            svc pour reference au fichier de trace du lanceur
	 * @param aMenu
	 *            menu pour reference au menu de la page
	 */

	public CWsvcPoolPageState(final CWsvcPoolSvc aWsvcPoolSvc, final CWsvcTraceSvc aTraceSvc, final CMenu aMenu) {
		// The title is looked up through the service passed in before the parent is built, so
		// aWsvcPoolSvc must not be null.
		super(aWsvcPoolSvc, aTraceSvc, aMenu, aWsvcPoolSvc.getResources().getTitle(KEY_TITLE_PAGE));
	}

	// -----------------------------------------------------------------------

	/**
	 * Ajoute tous les fieldSet (information sur les pools) a une chaine
	 * 
	 * @param wSB
	 *            chaine a laquelle ajouter
	 * @return une reference a la chaine avec les informations sur les pools
	 *         ajoutes
	 */
	private StringBuilder addAllInfosInSB(final StringBuilder wSB) {

		// The measured time covers only the per-pool fieldsets built below, not the global action
		// fieldset built before this method.
		long wStartTime = System.currentTimeMillis();
		CWsvcPool svcPool = pWsvcPoolSvc.getWsvcPool();

		// The pool is null when CWsvcPoolSvc could not get it during init; the page then shows the
		// "wsvc.ko" message in red instead of pool details, and no duration is shown.
		if (svcPool != null) {
			String[] wIds = pWsvcPoolSvc.getWsvcPool().getEntriesIds();
			int wMax = wIds.length;
			// An empty id list shows a single "no definition" fieldset instead of per-pool
			// fieldsets.
			if (wMax == 0)
				displayFieldsetNoInfos(wSB);
			else
				for (int wI = 0; wI < wMax; wI++)
					addFieldsetInfosInSB(wSB, wIds[wI]);
			String wDuration = pResources.getLabel(KEY_LIB_DURATION);
			// The duration is a millisecond difference, e.g. a start at 1000 and an end at 1045
			// shows 45.
			wSB.append(genPageDuration(wDuration, System.currentTimeMillis() - wStartTime));
		} else {
			String msg = pResources.getMessage("wsvc.ko") ;
			// Newlines in the resource message become <br> so that a multi-line message keeps its
			// line breaks in HTML.
			wSB.append("<br><br><h2 style=\"color:red\">" + msg.replaceAll("\n", "<br>") + "</h2>");
		}
		return wSB;
	}

	// -----------------------------------------------------------------------

	/**
	 * Ajoute les informations fieldSet (composants HTML) et action dans une
	 * chaine
	 * 
	 * @param aSB
	 *            chaine a laquelle ajouter
	 * @return une reference a la chaine avec les informations d'actions ajoutes
	 */
	private StringBuilder addFieldsetActionInSB(final StringBuilder aSB) {
		String wLegend = pResources.getLabel(KEY_LIB_FLDSET_ACTION);
		aSB.append(CHtmlDoc.genFiedlset(wLegend.toString(), displayTableAction()));
		return aSB;
	}

	// -----------------------------------------------------------------------

	/**
	 * Ajoute les informations fieldSet (composants HTML) sur l'etat d'un pool
	 * dans une chaine
	 * 
	 * @param aSB
	 *            chaine a laquelle ajouter
	 * @param aEntrieslId
	 *            Identifiant de la definition dans la liste des definitions
	 * @return une reference a la chaine avec les informations du pool ajoutes
	 */
	private StringBuilder addFieldsetInfosInSB(final StringBuilder aSB, final String aEntrieslId) {
		// Recupere le libelle
		StringBuilder wLegend = new StringBuilder();
		wLegend.append(pResources.getLabel(KEY_LIB_FLDSET_INFOS));
		wLegend.append(' ');
		// The legend is the info label, a space, then the alias of the entry.
		wLegend.append(pWsvcPoolSvc.getWsvcPool().getOneEntriesAlias(aEntrieslId));

		// Ajoute le fildset
		aSB.append(CHtmlDoc.genFiedlset(wLegend.toString(), displayTableInfos(aEntrieslId)));

		return aSB;
	}

	// -----------------------------------------------------------------------

	/**
	 * Ajoute un bouton d'action
	 * 
	 * @param aPoolId
	 *            cible de l'action
	 * @param aBtnName
	 *            Nom de l'action
	 * @param aBtnLib
	 *            Libelle du bouton
	 * @return le descripteur HTML du bouton
	 */
	private String buildBtn(final String aPoolId, final String aBtnName, final String aBtnLib) {

		// The pool id is placed between single quotes in the JavaScript call, so "*" gives
		// sendPoolAction(this,'*'). The action itself travels as the button name.
		String wAttrSend = CStringFacilities.sprintf(ATTR_SEND_POOL_ACTION, aPoolId);
		String wBtnAttributs = CHtmlDoc.genAttribut(ATTR_ONCLICK, wAttrSend);
		// The leading non-breaking space keeps adjacent buttons apart.
		return "&nbsp;" + CHtmlDoc.genInputButton(null, aBtnName, aBtnLib, wBtnAttributs);
	}

	// -----------------------------------------------------------------------

	/**
	 * Ajoute le fieldset indiquant qu'il n'y a aucun service d'installe
	 * 
	 * @param aSB
	 *            chaine a laquelle ajouter
	 * @return une reference a la chaine avec le fieldset ajoute
	 */
	private StringBuilder displayFieldsetNoInfos(final StringBuilder aSB) {

		String wLegend = pResources.getLabel(KEY_LIB_FLDSET_INFOS);
		String wMess = pResources.getLabel("pool.def.nodef");
		aSB.append(CHtmlDoc.genFiedlset(wLegend, CHtmlDoc.genParagraph(wMess)));

		return aSB;
	}

	// -----------------------------------------------------------------------

	/**
	 * Construit la ligne d'informations d'un pool
	 * 
	 * @param aEntrieslId
	 *            Identifiant de la definition dans la liste des definitions
	 * @return la ligne d'information d'un pool
	 */

	private String displayLineInfos(final String aEntrieslId) {
		// The raw pool description is formatted as XML first, so the display is indented.
		String wDef = pWsvcPoolSvc.getWsvcPool().admGetPoolInfos(aEntrieslId);
		String wStr = new CXmlFormater().format(wDef);
		// Escaping '<' makes the XML show as text inside the preformatted line instead of being
		// parsed as tags.
		wStr = wStr.replaceAll("<", "&lt;");
		return genTLinePre(wStr, "color:green;");
	}

	// -----------------------------------------------------------------------

	/**
	 * Construit la ligne des actions pour l'etat d'un pool
	 * 
	 * @param aEntrieslId
	 *            Identifiant de la definition dans la liste des definitions
	 * @return la ligne des actions
	 */
	private String displayLineStartStop(final String aEntrieslId) {
		String wBtnLib;
		String wBtnName;
		try {
			StringBuilder wCells = new StringBuilder();
			// Pool arrete, ajoute le bouton de demarrage
			boolean wIsStopped = pWsvcPoolSvc.getWsvcPool().isEntriesStopped(aEntrieslId);
			// A stopped pool gets a start button, and a kill button in the same cell when a start
			// is pending.
			if (wIsStopped) {
				wBtnLib = pResources.getLabel(KEY_LIB_BTNSTART);
				wBtnName = BTN_START;
				StringBuilder wCellContent = new StringBuilder();
				wCellContent.append(buildBtn(aEntrieslId, wBtnName, wBtnLib));
				// Controle si le pool a un start pending, ajoute dans la meme cellule
				// le bouton de kill pour abandonner le start pending.
				boolean wHasStartPending = pWsvcPoolSvc.getWsvcPool().hasStartPending(aEntrieslId);
				if (wHasStartPending) {
					wCellContent.append("&nbsp;");
					wBtnLib = pResources.getLabel(KEY_LIB_BTNKILL_SP);
					wBtnName = KEY_BTNKILL_SP;
					wCellContent.append(buildBtn(aEntrieslId, wBtnName, wBtnLib));
				}
				wCells.append(CHtmlDoc.genTCell(wCellContent.toString()));
			}

			// Pool demarre, ajoute le bouton d'arret
			boolean wIsStarted = pWsvcPoolSvc.getWsvcPool().isEntriesStarted(aEntrieslId);
			if (wIsStarted) {
				wBtnLib = pResources.getLabel(KEY_LIB_BTNSTOP);
				wBtnName = BTN_STOP;
				wCells.append(CHtmlDoc.genTCell(buildBtn(aEntrieslId, wBtnName, wBtnLib)));
			}
			return CHtmlDoc.genTLine(wCells.toString());
		} catch (Exception e) {
			// Any failure while querying the pool state replaces only this line with the exception
			// text in red, so the rest of the page still renders.
			return super.genTLinePre(CException.eInString(e), "color:red;");
		}
	}

	// -----------------------------------------------------------------------

	/**
	 * Construit la ligne avec les boutons d'actions generales (pour tous les
	 * pools)
	 * 
	 * @return la ligne des actions
	 */
	private String displayLineStartStopAll() {
		StringBuilder wCells = new StringBuilder();
		// "*" targets every entry, and genDoc accepts it without looking it up as a pool id.
		wCells.append(CHtmlDoc.genTCell(buildBtn(ALL_ENTRIES_ID, BTN_START, getBtnStartAllLib())));
		wCells.append(CHtmlDoc.genTCell(buildBtn(ALL_ENTRIES_ID, BTN_STOP, getBtnStopAllLib())));
		return CHtmlDoc.genTLine(wCells.toString());
	}

	// -----------------------------------------------------------------------

	/**
	 * Initialise la partie contenu d'un page HTML
	 * 
	 * @return le contenu de la page
	 */
	private String displayPage() {

		StringBuilder wSB = new StringBuilder();
		// The order fixes the layout: hidden field, then global actions, then one fieldset per
		// pool.
		wSB.append(displayHiddenPoolId());
		addFieldsetActionInSB(wSB);
		addAllInfosInSB(wSB);
		return wSB.toString();
	}

	// -----------------------------------------------------------------------

	/**
	 * Construit le tableau des actions et des informations sur l'etat d'un pool
	 * 
	 * @param aEntriesId
	 *            Identifiant de la definition dans la liste des definitions
	 * @return le tableau des actions
	 */
	private String displayTableInfos(final String aEntriesId) {

		StringBuilder wLines = new StringBuilder();
		// The action line comes before the description line in each pool table.
		wLines.append(displayLineStartStop(aEntriesId));
		wLines.append(displayLineInfos(aEntriesId));
		return CHtmlDoc.genTable(wLines.toString());
	}

	// -----------------------------------------------------------------------

	/**
	 * Construit le tableau des actions globales (pour tous les pools)
	 * 
	 * @return le tableau des actions
	 */
	private String displayTableAction() {
		StringBuilder wLines = new StringBuilder();
		wLines.append(displayLineStartStopAll());
		return CHtmlDoc.genTable(wLines.toString());
	}

	// -----------------------------------------------------------------------

	/**
	 * Construit la page HTML pour le listing et les information sur l'etat des
	 * pools.
	 * 
	 * @param aContext
	 *            contexte (valeur dans les parametres, variable de session)
	 * @return la page HTML generes (avec les parties "entete" et "bas de page",
	 *         construite dans la classe mere)
	 */
	public CServletResponse genDoc(final CWsvcPoolContext aContext) throws CServletException {

		boolean isOk = true;
		// The current page is set before actions are handled, so a redirect or the rendered page
		// refers to the state page.
		aContext.setCurrent(CWsvcPoolContext.PAGE_POOL_STATE);

		// Traitement des actions: Start/Stop sur un pool ou action globale
		if (aContext.hasAction() && pWsvcPoolSvc.getWsvcPool() != null) {
			String wAdmResult = "";
			String wEntriesId = null;
			// Recuperation de la cible de l'action
			wEntriesId = (String) aContext.prop.get("poolId");
			// Any id other than "*" must resolve through getPoolEntries; otherwise an error naming
			// the id and the action is set, and no action runs.
			if (!ALL_ENTRIES_ID.equals(wEntriesId) && pWsvcPoolSvc.getWsvcPool().getPoolEntries(wEntriesId) == null) {
				isOk = false;
				aContext.setError(pResources.getMessage("pool.bad.id", new Object[] { wEntriesId, aContext.getAction() }));
			}

			if (isOk) {
				String wAction = aContext.getAction();
				// The action name is the name of the clicked button: BTN_START, BTN_STOP or
				// KEY_BTNKILL_SP.
				if (BTN_START.equals(wAction))
					wAdmResult = pWsvcPoolSvc.getWsvcPool().admStartPoolEntries(wEntriesId);
				else if (BTN_STOP.equals(wAction))
					wAdmResult = pWsvcPoolSvc.getWsvcPool().admStopPoolEntries(wEntriesId);
				else if (KEY_BTNKILL_SP.equals(wAction))
					wAdmResult = pWsvcPoolSvc.getWsvcPool().admKillStartPendingPoolEntries(wEntriesId);
				else {
					isOk = false;
					aContext.setError(pResources.getMessage("action.unknown", new Object[] {
							aContext.getAction(), CStringFacilities.getClasseName(this.getClass()) }));
				}
			}
			if (isOk) {
				// The string returned by the pool action is used as a resource message key.
				aContext.setMessage(pResources.getMessage(wAdmResult));
			}
		}
		// Si on redirige, alors redirection et suite
		if (aContext.mustRedirect())
			return pWsvcPoolSvc.redirect(aContext);

		// Dans les autres cas, affichage de la page:
		return super.genDoc(aContext, CWsvcPoolContext.PAGE_POOL_STATE, "POST", displayPage());
	}

	// -----------------------------------------------------------------------
	/**
	 * retourne le libelle du bouton global de demarrage
	 * @return le libelle du bouton de demarrage
	 */
	private String getBtnStartAllLib() {
		// The label is built once per page instance and then reused; later changes to the
		// resources are not picked up.
		if (pBtnStartAllLib == null)
			pBtnStartAllLib = pResources.getLabel(KEY_LIB_BTNSTART) + ' ' + pResources.getLabel(KEY_LIB_ALL_ENTRIES);

		return pBtnStartAllLib;
	}

	// -----------------------------------------------------------------------
	/**
	 * retourne le libelle du bouton global d'arret
	 * @return le libelle du bouton d'arret
	 */
	private String getBtnStopAllLib() {
		if (pBtnStopAllLib == null)
			pBtnStopAllLib = pResources.getLabel(KEY_LIB_BTNSTOP) + ' ' + pResources.getLabel(KEY_LIB_ALL_ENTRIES);
		return pBtnStopAllLib;
	}

}
