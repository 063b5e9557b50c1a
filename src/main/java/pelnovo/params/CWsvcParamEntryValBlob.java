package pelnovo.params;

import com.ixvodex.x3.comm.protocol.CStructResu;

class CWsvcParamEntryValBlob extends CWsvcParamEntryValue{
   //Personnalisation car contient string en plus du Resultat (client creant un string et non un resu en entree blob)
   //---------------------------------------------------
   //Attributs
   //---------------------------------------------------
   private String pEncodedValue=null;

   //---------------------------------------------------
   //Constructeurs
   //---------------------------------------------------
   private CWsvcParamEntryValBlob(String aEncodedValue,CStructResu aResu){
      super(aResu);
      pEncodedValue=aEncodedValue;
   }
   //---------------------------------------------------
   //Methodes
   //---------------------------------------------------
   public String getStringValue(){
      return pEncodedValue;
   }

   public static CWsvcParamEntryValue getNewValue(String aEncodedString,CStructResu aResu){
      return new CWsvcParamEntryValBlob(aEncodedString,aResu);
   }
}
