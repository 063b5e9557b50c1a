package pelnovo.params;

import com.ixvodex.util.CXDomUtils;
import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3web.pelnovo.main.IWsvcSpgmArgsAppender;

import java.util.ArrayList;

/**
 * Objet stockant tous les paramètres: les entrées, les paramètres de traitements (format sortie, silent mode ...), le bloc &lt;pvalue&gt; LPA.
 * charge tous les paramètres ADX et écrit toutes les données pour SPGM.
 *
 */
public interface IWsvcParamsManager
{

	/**
	 * Ajout des paramètres ADX. Uniquement les Value non vide.<br>
	 * Les C_PARAM en entrée est ajouté à la fin de la liste !<br>
	 * @param aArgs
	 * @throws Exception
	 */
	public  boolean x3ValuesLoad (ArrayList<CStructParam> aArgs)
			throws Exception;

    /**
     * Echange des données "ArrayList<CStructParam>" &lt;-> "LPA". Transfert aussi toutes les Flag de description.
     * 
     * @param aSPGMArgs
     *            cString des args de SPGM
     * @return
     * 			le diagnostic<br>Si différent d'un nombre : un message d'erreur<br>
     * @throws Exception
     *             si erreur
     */
	public  boolean buildAdxParams (IWsvcSpgmArgsAppender aSPGMArgs, IWsvcParamsManagerAsk aTraceAsk)
			throws Exception;
	/**
	 * Echange des données "ArrayList<CStructParam>" &lt;-> "LPA". Transfert toutes les DATA/Secteur.
     * 
	 * Le paramètre <param>chaine</param> est répété par les paramètre <param>sectorName</param> et l'écriture des différents buffer, for each Base S-1 ... 0.
	 * C'est-à-dire:<br>
	 * <li>write tous les #secteur pour SB = n</li>
	 * <li>for i = n - 1 ; i >= 0 ; i--</li>
	 * <li>	write tous les #secteur pour SB i</li>
	 *     
     * @param aSPGMArgs
     *            cString des args de SPGM, les 2 premiers arguments sont donné pour les secteurs: NULL,INP<br>
     * @param aTraceAsk
     *            paramètres d'aide pour les traces.
     * @return
     * 			le diagnostic<br>Si différent d'un nombre : un message d'erreur<br>
     * @throws Exception
     *             si erreur
	 */
	public  boolean buildAdxParamsWithData (IWsvcSpgmArgsAppender aSPGMArgs, IWsvcParamsManagerAsk aTraceAsk)
			throws Exception;

    /**
     * Echange des données "JSON/LPA" &lt;-> DOM. Fonction générique et ne test pas le type d'entrée: BUG si entrée XML donnée à la place JSon !!!!
     * 
     * @param aJSonReceive
     *            chaine JSon reçue
     * @param aTraceAsk
     *            paramètres d'aide pour les traces.
     * @return
     * 			le résultat à publier
     * @throws Exception
     *             si erreur
     */
	public  String buildResultData (String aJSonReceive, IWsvcParamsManagerAsk aTraceAsk)
			throws Exception;
    
	/**
	 * Si le traitement est en erreur.
	 * @return
	 */
	public boolean hasError();
	
    /**
     * @return Le rapport s'il y en a un :
     * <li> si la donnée entrante est JSon : renvoi la chaine avec les valeurs formatés à l'identique de la donnée entrante par SPGM
     * <li> si la donnée entrante est DOM : si l'option "debug", écriture de la trace Sage comme un bloc &lt;return&gt;
     * Si le rapport n'existe pas, renvoi NULL.
     * si le paramètre &lt;return&gt; est en erreur, renvoi le bloc de fonction en erreur
     * @throws Exception
     *             si erreur lors de la transformation de la zone GP(rapport d'erreur Sage), NULL si pas de rapport
     */
    public CXDomUtils getProcessDomReport ()throws Exception;
    
    /**
     * @return Le rapport en chaine, fonction du traitement EXEC
     * NULL si le rapport n'existe pas
     */
    public String getProcessTextReport ();

	/**
	 * Si le résultat serveur à un rapport de donné.
	 * @return
	 * true si NON NULL est les data n'ont aucunes descriptions (ce n'est pas la trace de fin dans le champ GP.
	 */
	public boolean hasTextReport();
	
	/**
	 * @return recap d'information pour des raison de trace.
	 */
	public String toStringDescr();
}
