/*
 * Wraps one CStructResu value of a parameter entry and exposes its text, length and MIME type. The
 * static getNewValue factories map a null resu or null X3 parameter to null, so every instance
 * they build holds a non-null resu that the getters dereference.
 */
package pelnovo.params;

import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3.comm.protocol.CStructResu;

public class CWsvcParamEntryValue{
   //---------------------------------------------------
   //Attributs
   //---------------------------------------------------
   private CStructResu pResu=null;

   //---------------------------------------------------
   //Constructeurs
   //---------------------------------------------------
   protected CWsvcParamEntryValue(CStructResu aResu){
      pResu=aResu;
   }

   //---------------------------------------------------
   //Methodes
   //---------------------------------------------------
   public CStructResu getResu(){ 
      return pResu; 
   }

   public String getStringValue(){
      return pResu.getValue();
   }
   //-----------------------------------
   public int getLength(){
      return pResu.getValueLength(); 
   }   
   //-----------------------------------
   // MIME TYPE
   //-----------------------------------
   public boolean hasMimeType(){
      // Only clob and blob values carry a MIME type.
      return pResu.isClob() || pResu.isBlob();
   }  
   
   public boolean hasMimeType(String mimetyp){
      String myType=getMimeType();
      // A value without a MIME type never matches, even when an empty type is asked for.
      return !(myType==null || myType.isEmpty()) && myType.equals(mimetyp);
   }  
      
   public String getMimeType(){
      return (hasMimeType())?pResu.getMimeType():"";  
   }
   
   //-----------------------------------
   public String toStringDescr(){
      //Par defaut...
      String wVal=getStringValue();
      if (wVal == null)
         return "";
      // Descriptions are cut to their first 50 characters; shorter text is returned whole.
      return (getStringValue().length()>=50)?getStringValue().substring(0,50):wVal;     
   }

   public static CWsvcParamEntryValue getNewValue(CStructResu aResu){
      if (aResu == null)
         return null ;
      return new CWsvcParamEntryValue(aResu);
   }

   public static CWsvcParamEntryValue getNewValue(CStructParam aX3Value){
      if (aX3Value == null)
         return null ;
      return getNewValue(aX3Value.getResu());
   }
}
