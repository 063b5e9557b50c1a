/*
 * Request stub for the tester: it returns the raw input text it was given and always asks for XML,
 * whatever default is passed. It returns null for JSON options, the input DOM and the target
 * namespace.
 */
package pelnovo.params;

import org.w3c.dom.Document;

public class CWsvcTesterParamsManagerAsk implements IWsvcParamsManagerAsk {

	private String pInputData;


	public CWsvcTesterParamsManagerAsk(String aInputData) {
		pInputData = aInputData;
	} // CWsvcTesterParamsManagerAsk()
	
	
	@Override
	public EWsvcDataFormat getReturnedFormat(EWsvcDataFormat aDefault) {
		return EWsvcDataFormat.XML;
	} // getReturnedFormat()

	
	@Override
	public String getJSONOptions() {
		return null;
	}


	@Override
	public String getInputData() {
		return pInputData;
	}


	@Override
	public Document getInputDom() {
		return null;
	}


	@Override
	public String getTargetNameSpace() {
		return null;
	}


}
