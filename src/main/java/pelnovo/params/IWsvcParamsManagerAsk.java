package pelnovo.params;

import org.w3c.dom.Document;

/**
 * Fonction requise.
 *
 */
public interface IWsvcParamsManagerAsk
{
	/**
	 * Format de la donnée de RETOURS.
	 * @param aDefault
	 * défaut
	 * @return
	 * format des données de retour, aDefault si non trouvé.
	 */
	EWsvcDataFormat getReturnedFormat(EWsvcDataFormat aDefault);

	/**
	 * Options JSON:
	 * <li>On_ValueNull: si value nulle : not_null=rien écrit (défaut),null=mettre "null", empty=mettre ""
	 * <li>On_ValueBlank: si value blanche : not_null=rien écrit (défaut),null=mettre "null", empty=mettre ""
	 * <li>Graphic_ValueBlank : valeur à mettre à la place de la chaine contenant 1 ou (2*n) blanc Asci, NULL = rien mis (défaut) -> utilisé si <code>On_ValueBlank = null</code>
	 * <li>Trim_Value : si true, les value String sont trimée à gauche et à droite, défaut false
	 * <li>Graphic_IntToDate_Matrix : masque permettant d'écrire les dates si E=6,8 et <code>c_x3.Elmt.isDate()</code>, sans séparateur, séparé par des /, (défaut "dmy"), ""=date=date EYYYYMMDD
	 * <li>Want_IntToDate_Check : vrai si contrôle de vraie date ente [1900 : 9997]-[01-12]-[01-31]
	 * @return
	 * Options JSON, "" si non trouvé.
	 */
	String getJSONOptions();

	/**
	 * Retour la donnée d'entrée Json ou XML du bloc input
	 *
	 * @return
	 * Donnée entrée
	 * @return
	 * NULL is NO DATA EXIST
     */
	String getInputData();

	/**
	 * Retour la donnée d'entrée DOM XMl du bloc input
	 *
	 * @return
	 * Donnée entrée
	 * @return
	 * null si le input n'existe pas.
     */
	Document getInputDom();

    /**
     * @return Le nom du targetNameSpace du schéma
     */
    public String getTargetNameSpace ();
}
