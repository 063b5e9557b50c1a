/*
 * Collects CAdxMessage entries, each built from a severity number turned into text and a message
 * text; getMessages copies the list into a new array, and init and raz replace it with an empty
 * list.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObject;
import com.ixvodex.x3web.pelnovo.services.CAdxMessage;

import java.util.ArrayList;

public class CWsvcWrapperMessages extends CWsvcObject {

	private ArrayList<CAdxMessage> pMessages;
	
	CWsvcWrapperMessages(CWsvcContext aCtx) throws Exception {
		super(aCtx);
		init();
	}
	
	void addMessage(int aGravite, String aMessage) {
		pMessages.add(new CAdxMessage(String.valueOf(aGravite),aMessage));
	}
	
	/**
	 * Index must lie between 0 and size minus one, otherwise ArrayList throws.
	 */
	CAdxMessage getMessage(int aIdx) {
		return pMessages.get(aIdx);
	}
	
	CAdxMessage[] getMessages() {
		return  pMessages.toArray( new CAdxMessage[0] );
	}
	
	boolean hasMessage() {
		return pMessages.size() > 0;
	}

	void init() {
		pMessages = new ArrayList<CAdxMessage>();
	}
	
	void raz() {
		if ( traceOn() ) {
			traceWrite("raz Messages");
		}
		init();
	}
	
	int size() {
		return pMessages.size();
	}


}
