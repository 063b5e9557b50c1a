// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the result of a call of the internal server.
package com.ixvodex.x3web.bus.wsvc;

import java.util.Iterator;

public interface IWsvcResult {

	public EWsvcResultStatus getStatus();

	/** the result XML */
	public String getData();

	public IWsvcResultTechInfos getTechInfos();

	public IWsvcResultMessage getMessage(int aIdx);

	public boolean hasErrorMessage();

	public Iterator<IWsvcResultMessage> getMessages(EWsvcResultMessageTyp aTyp);

	public Iterator<IWsvcResultMessage> getMessagesAndHigher(EWsvcResultMessageTyp aTyp);

	public Iterator<IWsvcResultMessage> getMessages();

	public int getNbMessages();

	public void setNotOK(Throwable e);
}
