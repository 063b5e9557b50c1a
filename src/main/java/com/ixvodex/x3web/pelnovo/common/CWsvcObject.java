package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.CTraceTimer;
import com.ixvodex.tracecli.ITraceDescriber;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.IDescriber;
import com.ixvodex.util.IFormatedLog;

/**
 * Object de base de l'architecture Se déclare en termes de CWsvcContext uniquement, et
 * pas en termes de contexte particulier (TWD, WorlX3, etc...). C'est le contexte lui-même
 * qui décide de son implémentation grâce à l'objet CWsvcContext
 */
public class CWsvcObject implements IWsvcTrace, IDescriber, ITraceDescriber
{
  // -- CONSTANTES PUBLIQUES ------------------------------------------------------------//

  public static final String EMPTY = "";
  public static final String LABEL_ID = "Id";
  public static final String LIB_DURATION = "duration";
  public static final boolean NO_EXCEPTION = true;
  public static final String TRACE_LINE_SEP = "------------------------------------------------------------------------------------------";

  // -- METHODES PUBLIQUES STATIQUES ----------------------------------------------------//

  /**
   * Déclenche une exception si ce qui deviendra le code appelant n'en a pas déjà été
   * déclenché une. Le message n'inclu pas de nom de classe et de méthode
   * 
   * @param aMsg Message de l'exception
   * @throws Exception Declenchée systématiquement
   */
  public static void errPostMsgStatic(String aMsg) throws Exception
  {
    throw new CWsvcException(aMsg);
  }

  public static double max(double a, double b)
  {
    return (a > b ? a : b);
  }

  public static int max(int a, int b)
  {
    return (a > b ? a : b);
  }

  public static long max(long a, long b)
  {
    return (a > b ? a : b);
  }

  public static short max(short a, short b)
  {
    return (a > b ? a : b);
  }

  public static double min(double a, double b)
  {
    return (a < b ? a : b);
  }

  public static int min(int a, int b)
  {
    return (a < b ? a : b);
  }

  public static long min(long a, long b)
  {
    return (a < b ? a : b);
  }

  public static short min(short a, short b)
  {
    return (a < b ? a : b);
  }

  // -- ATTRIBUTS PRIVES ----------------------------------------------------------------//

  private CWsvcContext pContext = null;

  protected String pId = null;

  protected CTraceTimer pTraceTimer;

  // -- CONSTRUCTEURS -------------------------------------------------------------------//

  public CWsvcObject(CWsvcContext aCtx) throws Exception
  {
    assertNotNull(aCtx);
    pContext = aCtx;
  }

  public CWsvcObject(CWsvcObject aFather) throws Exception
  {
    assertNotNull(aFather);
    pContext = aFather.getCtx();
  }

  /**
   * Constructeur qui a un père mais ne vérifie pas son existence. Le constructeur qui
   * appelle ce constructeur (dont il hérite) doit vérifier lui même l'existence du père.
   * 
   * @param aFather
   */
  public CWsvcObject(CWsvcObject aFather, boolean aNoExcep)
  {
    pContext = aFather.getCtx();
  }

  // -- METHODES PUBLIQUES --------------------------------------------------------------//

  /**
   * Ajoute la forme complète du descripteur POO à un StringBuilder
   * 
   * @param aSB StringBuilder à compléter
   * @return StringBuilder complété
   */
  public StringBuilder addDescrInSB(StringBuilder aSB)
  {
    if (hasId())
    {
      CStringFacilities.addInStringDescr(aSB, LABEL_ID, pId);
    }

    return aSB;
  }

  /**
   * Ajoute la forme courte du descripteur à un StringBuilder pour affichage court
   * 
   * @param aSB StringBuilder à compléter
   * @param aSep Préféré au caractère '-', par défaut, comme élément séparateur
   * @return StringBuilder complété
   */
  public StringBuilder addLogInfoInSB(StringBuilder aSB, char aSep)
  {
    aSB.append(pId);
    return aSB;
  }

  /**
   * Procure la forme courte du descripteur à afficher dans une dataline.
   * 
   * @param aSep Préféré au caractère '-' par défaut, comme élément séparateur dans le log
   */
  public String getLogInfo(char aSep)
  {
    return this.addLogInfoInSB(new StringBuilder(), aSep).toString();
  }

  public CTraceBuffer addDescrInTB(CTraceBuffer aTB)
  {
    if (hasId())
    {
      aTB.appendDescr(LABEL_ID, pId);
    }

    return aTB;
  }

  public void assertNotNull(Object aObj) throws Exception
  {
    if (aObj == null)
    {
      throw new CWsvcException(errGetMsgRsrc("misc.assertnull", null, null,
              null));
    }
  }

  /**
   * Recherche un message du catalogue des messages d'erreurs
   * 
   * @param aCode Code du message
   * @param aP1 Paramètre de la chaîne localisée
   * @param aP2 Paramètre de la chaîne localisée
   * @param aP3 Paramètre de la chaîne localisée
   * @return Le message d'erreur demandé
   */
  private String errGetMsgRsrc(String aCode, String aP1, String aP2, String aP3)
  {
    try
    {
      // En localisant avec autant de param que non nul
      if (aP1 == null)
      {
        return getResources().getMsgErr(aCode);
      }
      else
      {
        if (aP2 == null)
        {
          return getResources().getMsgErr(aCode, aP1);
        }
        else
        {
          if (aP3 == null)
          {
            return getResources().getMsgErr(aCode, aP1, aP2);
          }
          else
          {
            return getResources().getMsgErr(aCode, aP1, aP2, aP3);
          }
        }
      }
    } catch (Exception e)
    {
      return "Resource message not found - Code=" + aCode
              + (aP1 == null ? "" : " - P1=" + aP1) + (aP2 == null ? "" : " - P2=" + aP2)
              + (aP3 == null ? "" : " - P3=" + aP3);
    }
  }

  /**
   * Déclenche une exception si ce qui deviendra le code appelant n'en a pas déjà été
   * déclenché une. Le message n'inclu pas de nom de classe et de méthode $code Code du
   * message dans Resources $throws Exception Declenchée systématiquement
   */
  public void errPost(String aCode) throws Exception
  {
    throw new CWsvcException(this, errGetMsgRsrc(aCode, null, null, null));
  }

  /**
   * Déclenche une exception si ce qui deviendra le code appelant n'en a pas déjà été
   * déclenché une. Le message n'inclu pas de nom de classe et de méthode $code Code du
   * message dans Resources $throws Exception Declenchée systématiquement
   */
  public void errPost(String aCode, String aP1) throws Exception
  {
    throw new CWsvcException(this, errGetMsgRsrc(aCode, aP1, null, null));
  }

  /**
   * Déclenche une exception si ce qui deviendra le code appelant n'en a pas déjà été
   * déclenché une. Le message n'inclu pas de nom de classe et de méthode $code Code du
   * message dans Resources $throws Exception Declenchée systématiquement
   */
  public void errPost(String aCode, String aP1, String aP2) throws Exception
  {
    throw new CWsvcException(this, errGetMsgRsrc(aCode, aP1, aP2, null));
  }

  /**
   * Déclenche une exception si ce qui deviendra le code appelant n'en a pas déjà été
   * déclenché une. Le message n'inclu pas de nom de classe et de méthode $code Code du
   * message dans Resources $throws Exception Declenchée systématiquement
   */
  public void errPost(String aCode, String aP1, String aP2, String aP3) throws Exception
  {
    throw new CWsvcException(this, errGetMsgRsrc(aCode, aP1, aP2, aP3));
  }

  /**
   * Déclenche une exception si ce qui deviendra le code appelant n'en a pas déjà été
   * déclenché une. Ajoute le message de la cause au message explicatif
   * 
   * @param e Exception intercepté d'origine, qui sera citée comme cause
   * @param aMsg Message d'erreur général, par exemple celui dans la cause
   * @throws Exception Déclenchée systématiquement
   */
  public void errPostMsg(Exception e, String aMsg) throws Exception
  {
    throw new CWsvcException(e.getMessage() + "\r\n" + aMsg, e);
  }

  /**
   * Déclenche une exception si ce qui deviendra le code appelant n'en a pas déjà été
   * déclenché une.
   * 
   * @param aMsg Message d'erreur général, par exemple celui dans la cause
   * @throws Exception Déclenchée systématiquement
   */
  public void errPostMsg(String aMsg) throws Exception
  {
    throw new CWsvcException(this, aMsg);
  }

  /**
   * Retourne le nom de la classe de l'objet, précédé du point
   * 
   * @return Le nom de la classe de l'objet
   */
  public String getClassName()
  {
    String wName = getClass().getName();
    return wName.substring(wName.lastIndexOf('.'));
  }

  /**
   * Retourne la configuration du contexte.
   * 
   * @return CWsvcConfig configuration.
   */
  public CWsvcConfig getConfig()
  {
    return this.getCtx().getConfig();
  }

  /**
   * Retourne le contexte d'exécution du traitement
   * 
   * @return Contexte d'exécution
   */
  public CWsvcContext getCtx()
  {
    return pContext;
  }

  public int getLengthOfDescr()
  {
    return (pId != null ? 16 + pId.length()
            : 16);
  }

  /**
   * Recherche une valeur de l'identifiant
   */
  public String getId()
  {
    return pId;
  }

  public IFormatedLog getLog()
  {
    return getCtx().getLog();
  }

  /**
   * Fournie un accès à la collection de messages
   * 
   * @return
   */
  public CWsvcResources getResources()
  {
    return getCtx().getResources();
  }

  public CWsvcTrace getTrace()
  {
    return getCtx().getTrace();
  }

  @Override
  public ITracer getTracer()
  {
    return getCtx().getTracer();
  }

  /**
   * Localise un message de catalogue à produire dans le retour à l'utilisateur
   * 
   * @param aCode Code du message dans le catalogue
   * @param aP1 Paramètre d'injection, ou null
   * @param aP2 Paramètre d'injection, ou null
   * @param aP3 Paramètre d'injection, ou null
   * @return Le message localisé selon les paramètres de langue de l'exécution
   */
  public String getUserMsg(String aCode, String aP1, String aP2, String aP3)
  {
    return getResources().getUserMsg(aCode, aP1, aP2, aP3);
  }

  /**
   * Détermine si l'objet est identifié
   * 
   * @return true, si l'objet a un Id
   */
  public boolean hasId()
  {
    return pId != null;
  }

  protected void setId(String aId)
  {
    pId = aId;
  }

  /**
   * Pour externaliser un traceur
   * 
   * @param aTracer Traceur à associer pour chaque appel de méthodes trace
   */
  public void setTrace(ITracer aTracer)
  {
    getCtx().getTrace().setTracer(aTracer);
  }

  /**
   * Fournir la forme « déclarative » POO de l'objet (Java toString() ou .NET ToString()).
   * Cette forme n'a pas comme représentant toutes les valeurs des attributs mais
   * l'information d'identification et de classe
   * 
   * @return Forme complète de l'objet POO
   */
  public String toStringDescr()
  {
    return addDescrInSB(new StringBuilder(getLengthOfDescr())).toString();
  }

  @Override
  public void traceBeginStep(String aStep)
  {
    if (traceOn())
    {
      getCtx().getTrace().traceBeginStep(aStep);
    }
  }

  @Override
  public String traceEndStep()
  {
    if (traceOn())
    {
      return getCtx().getTrace().traceEndStep();
    }
    return CWsvcObject.EMPTY;
  }

  @Override
  public boolean traceOn()
  {
    CWsvcTrace wTr = getCtx().getTrace();
    return (wTr != null && wTr.traceOn());
  }

  @Override
  public void traceWrite(String aStep)
  {
    if (traceOn())
    {
      getCtx().getTrace().traceWrite(aStep);
    }
  }

  @Override
  public void traceWriteDescr(String aId, String aValue)
  {
    if (traceOn())
    {
      getCtx().getTrace().traceWriteDescr(aId, aValue);
    }
  }

  @Override
  public void traceWriteDescr(String aId, int aValue)
  {
    if (traceOn())
    {
      getCtx().getTrace().traceWriteDescr(aId, String.valueOf(aValue));
    }
  }

  @Override
  public void traceWrite(String aMsg, Throwable e)
  {
    if (traceOn())
    {
      getCtx().getTrace().traceWrite(aMsg, e);
    }
  }

  @Override
  public void traceWriteText(String aFormat, Object... aArgs)
  {
    if (traceOn())
    {
      traceWrite(String.format(aFormat, aArgs));
    }
  }

  @Override
  public void traceWrite(Throwable e)
  {
    if (traceOn())
    {
      getCtx().getTrace().traceWrite(e);
    }
  }

  @Override
  public void traceWriteTitle(String aString)
  {
    if (traceOn())
    {
      getCtx().getTrace().traceWriteTitle(aString);
    }
  }
}
