package com.ixvodex.x3web.pelnovo.internal;

import com.ixvodex.x3web.bus.wsvc.EWsvcResultMessageTyp;
import com.ixvodex.x3web.bus.wsvc.IWsvcResultMessage;
import com.ixvodex.x3web.pelnovo.services.CAdxMessage;

/** Message du resultat. */
public class CWsvcResultMessage implements IWsvcResultMessage {
  /** String de message. */
  private String pMessage;

  /** Type de message. */
  private EWsvcResultMessageTyp pTyp;

  /** Constructeur a partir des attributs. */
  CWsvcResultMessage(EWsvcResultMessageTyp aTyp, String aMessage) {
    pTyp = aTyp;
    pMessage = aMessage;
  }

  /** Constructeur. */
  CWsvcResultMessage(CAdxMessage aMessage) {
    this(EWsvcResultMessageTyp.strToMessageTyp(aMessage.getType()), aMessage.getMessage());
  }

  /** Texte du message. */
  public String getMessage() {
    return pMessage;
  }

  /** Type de message. */
  public EWsvcResultMessageTyp getTyp() {
    return pTyp;
  }
}
