package pelnovo.params;

class  CWsvcParamValueCounter {
/*=========================================================================================================*
 * Compteur de valeur sur une entrée portant sur une instance de calcul (Menu-local)
 *=========================================================================================================*/

	private int pCpt = -1;
	
	
	public CWsvcParamValueCounter() {
		super();
	} // CWsvcParamValueCounter()


	public int addOnevalue() {
		pCpt++;
		return pCpt;
	} // addOnevalue()


} // CWsvcParamValueCounter
