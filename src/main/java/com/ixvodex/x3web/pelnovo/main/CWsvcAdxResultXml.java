/*
 * Result subclass whose two accessors build a new, empty message or technical-infos object on
 * every call instead of returning stored data.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.x3web.pelnovo.services.CAdxMessage;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxTechnicalInfos;

public class CWsvcAdxResultXml extends CAdxResultXml
{
  CWsvcAdxResultXml() {}
  
  CAdxMessage getFirstAdxMessage()
  {
    return new CAdxMessage();
  }
  
  CAdxTechnicalInfos getAdxTechnicalInfos()
  {
    return new CAdxTechnicalInfos();
  }
}
