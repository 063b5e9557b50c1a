package com.ixvodex.x3web.pelnovo;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CObjectBase;
import com.ixvodex.util.IFormatedLog;

/**
 * Classe de base pour les traceurs WebApp.<br>
 *
 */
public class CWsvcObjectBase extends CObjectBase {
	
	/**
	 * Constructeur avec tracer et log.<br>
	 * 
	 * @param aTracer
	 *          tracer de logs
	 * @param aFormatedLog
	 *          formated log de logs
	 * @param aClassName
	 *          nom de classe derivee
	 */
	public CWsvcObjectBase(ITracer aTracer, IFormatedLog aFormatedLog, String aClassName) {
		super(aTracer, aFormatedLog, aClassName);
	}
	/**
	 * Constructeur Object par Father pour herite.<br>
	 * 
	 * @param aFather
	 *          objet pere
	 * @param aClassName
	 *          nom de classe derivee
	 */
	public CWsvcObjectBase(CWsvcObjectBase aFather, String aClassName) {
		super(aFather, aClassName);
	}

	/**
	 * Generation d'une exception de config.<br>
	 * 
	 */
	void throwConfigException(String aMessKey, String aValue) throws CWebAppException {
		// Always throws. The message for aMessKey is formatted with aValue as its only argument.
		throw new CWebAppException(CWebAppException.ERR_CONFIG, getWebAppResources().getMessage(aMessKey, new Object[] {
			aValue
		}));
	}
	public CWebAppResources getWebAppResources(){
	  // The cast fails with ClassCastException if the resources are not a CWebAppResources.
	  return (CWebAppResources)super.getResources();
  }

}
