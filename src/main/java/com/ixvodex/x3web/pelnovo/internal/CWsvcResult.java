package com.ixvodex.x3web.pelnovo.internal;

import com.ixvodex.x3web.bus.wsvc.EWsvcResultMessageTyp;
import com.ixvodex.x3web.bus.wsvc.EWsvcResultStatus;
import com.ixvodex.x3web.bus.wsvc.IWsvcResult;
import com.ixvodex.x3web.bus.wsvc.IWsvcResultMessage;
import com.ixvodex.x3web.bus.wsvc.IWsvcResultTechInfos;
import com.ixvodex.x3web.pelnovo.services.CAdxMessage;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** WaWsvc Result. */
public class CWsvcResult implements IWsvcResult {
  /** Messages. */
  private List<IWsvcResultMessage> pMessages = new ArrayList<IWsvcResultMessage>();

  /** Status du resultat. */
  private EWsvcResultStatus pStatus;

  /** Resultat xml du ws. */
  private String pData;

  /** Infos techniques du webservices. */
  private IWsvcResultTechInfos pTechInfos;

  /** Constructeur. */
  CWsvcResult(CAdxResultXml aAdxResultXml) {
    super();
    pStatus = EWsvcResultStatus.intToStatus(aAdxResultXml.getStatus());
    pData = aAdxResultXml.getResultXml();
    for (CAdxMessage wMessage : aAdxResultXml.getMessages())
      pMessages.add(new CWsvcResultMessage(wMessage));
    pTechInfos = new CWsvcResultTechInfos(aAdxResultXml);
  }

  /** Status du resultat. */
  public EWsvcResultStatus getStatus() {
    return pStatus;
  }

  /** Resultat string Xml. */
  public String getData() {
    return pData;
  }

  /** Parametres techniques du Request. */
  public IWsvcResultTechInfos getTechInfos() {
    return pTechInfos;
  }

  /** Renvoi le nieme message. */
  public IWsvcResultMessage getMessage(int aIdx) {
    return pMessages.get(aIdx);
  }

  /** Has Error Message. */
  public boolean hasErrorMessage() {
    for (IWsvcResultMessage wMessage : pMessages)
      if (wMessage.getTyp().isError())
        return true;
    return false;
  }

  /** Iterateur sur les messages correspondant au code de message. */
  public Iterator<IWsvcResultMessage> getMessages(EWsvcResultMessageTyp aTyp) {
    List<IWsvcResultMessage> wMessages = new ArrayList<IWsvcResultMessage>();
    for (IWsvcResultMessage wMessage : pMessages)
      if (wMessage.getTyp().equals(aTyp))
        wMessages.add(wMessage);
    return wMessages.iterator();
  }

  /** Iterateur sur les messages de type superieur ou egal au code de message. */
  public Iterator<IWsvcResultMessage> getMessagesAndHigher(EWsvcResultMessageTyp aTyp) {
    List<IWsvcResultMessage> wMessages = new ArrayList<IWsvcResultMessage>();
    for (IWsvcResultMessage wMessage : pMessages)
      if (wMessage.getTyp().isGreaterOrEquals(aTyp))
        wMessages.add(wMessage);
    return wMessages.iterator();
  }

  /** Messages. */
  public Iterator<IWsvcResultMessage> getMessages() {
    return pMessages.iterator();
  }

  /** Nombre de messages. */
  public int getNbMessages() {
    return pMessages.size();
  }

  /**
   * Indique que la requete resultat en une erreur : status KO et message d'exception en tete de liste.
   */
  public void setNotOK(Throwable e) {
    pStatus = EWsvcResultStatus.STATUS_KO;
    pMessages.add(0, new CWsvcResultMessage(EWsvcResultMessageTyp.MESS_EXEP, e.getMessage()));
  }
}
