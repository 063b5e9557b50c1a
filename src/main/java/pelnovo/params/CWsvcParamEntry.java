package pelnovo.params;

import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3.comm.protocol.CStructResu;
import com.ixvodex.x3web.pelnovo.main.IWsvcSpgmArgsAppender;

import java.util.Iterator;

import pelnovo.description.CWsvcDesNodFld;
import pelnovo.description.CWsvcDesNodGrp;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcParamEntry extends CWsvcParamObject{
   //ENTREE SORTIE --> une entry par field dans toute sa dimension
   
   //---------------------------------------------------
   //Attributs
   //---------------------------------------------------
   private CWsvcDesNodFld          pFieldDescr =null;
   private CWsvcParamEntryValues   pValues     =new CWsvcParamEntryValues();
   private int                     pSpgArgDim=0; //dimension du field dans le programme

   //---------------------------------------------------
   //Constructeurs
   //---------------------------------------------------
   public CWsvcParamEntry(CWsvcParamObject aCreator,CWsvcDesNodFld aField){
      super(aCreator);
      pFieldDescr=aField;
      pSpgArgDim =pFieldDescr.getSpgArgDim();
   }

   public CWsvcParamEntry(CWsvcParamObject aCreator,CWsvcDesNodFld aField,int aDimension){
      super(aCreator);
      pFieldDescr=aField;
      pSpgArgDim =aDimension;
   }

   public Object clone(){return null;}
   //---------------------------------------------------
   //Methodes (getteurs utilisés par les objets param)
   //---------------------------------------------------
   public int getNbValues(){
      return pValues.size();
   }

   public CWsvcDesNodFld getDescrField(){
      return pFieldDescr;
   }

   public CWsvcDesNodGrp getDescrGroup(){
      return pFieldDescr.getParentGroup();
   }

   public CWsvcParamEntryValue getValueByIndex(int aIndex){
      return pValues.get(aIndex);
   }

   public CWsvcParamEntryValue getValueByRank(int aRank){
      return pValues.get(aRank-1);
   }

   //---------------------------------------------------
   //Methodes restreintes sur ENTRY
   //UNIQUEMENT XMLOUT
   //---------------------------------------------------
   public void xmlOutSetDefaultX3Value(int aNbValues){
      //UNIQUEMENT sortie pour traiter des entry avec juste la description et des valeurs x3 par defaut
      //le parametre aNbValues est la dimension de la table realisée lors de l'appel au Spgm.
      if (aNbValues>=1 && aNbValues<=pSpgArgDim && !pFieldDescr.isListField()){ // listfield intouchable 
         CWsvcParamEntryValue wDefValue=pFieldDescr.xmlOutGetDefX3Value(); //Reconstitue ceux venu de la description 
         if (wDefValue != null){
            int wSizeInit=pValues.size();
            for (int i=0;i<wSizeInit;i++){
               if (!pValues.hasValue(i)){
                  pValues.set(i,wDefValue);
               }
            }
            for (int i=wSizeInit;i<aNbValues;i++){
               pValues.add(wDefValue);
            }
         }
      }
   }

   //---------------------------------------------------
   //Methodes restreintes sur ENTRY
   //UNIQUEMENT XMLINPUT
   //---------------------------------------------------
   public boolean xmlInputSetValue(CWsvcParamInCtxValue aInputValue,CProcessRptProvider aRptMgr){ //booleen toutOK
      boolean                 wResult=false;
      CWsvcParamEntryValue    wValue;

      if (aInputValue != null){
         wValue=pFieldDescr.xmlInputGetValue(aRptMgr,aInputValue,getTracer());
         wResult=setValue(aRptMgr,aInputValue.getLineIndex(),wValue,true);
      } else
         aRptMgr.errAdd("Field["+pFieldDescr.getFullName()+"]. NULL input parameter");
      return wResult;
   }

   //---------------------------------------------------
   //Methodes restreintes sur ENTRY
   //UNIQUEMENT XMLOUT
   //---------------------------------------------------
   public boolean xmlOutSetX3Value(CProcessRptProvider aRptMgr,CStructParam aX3Value){//booleen toutOK
      return setValue(aRptMgr,aX3Value.getParamPoste(),pFieldDescr.xmlOutGetX3Value(aRptMgr,aX3Value),false);
   }

   //---------------------------------------------------
   //Methodes restreintes sur ENTRY
   //XMLINPUT et XMLOUT
   //---------------------------------------------------
   private boolean setValue(CProcessRptProvider aRptMgr,int aIndex,CWsvcParamEntryValue aValue,boolean aCheckOvewrite){//booleen toutOK
      boolean wResult=false;

      if (aValue != null){
         int wRank=aIndex+1;
         if (aIndex >=0 && aIndex < pSpgArgDim){
            //Creer le vide si besoin
            int wNbValues=getNbValues();
            if (aIndex >= wNbValues){
               for (int i=wNbValues;i <= aIndex;i++)
                  pValues.addNoValue(); //Ne rien mettre (null) à cet index/rank
            } else { //index a portee mais peut pointer sur un value null
               CWsvcParamEntryValue wOldValue=getValueByIndex(aIndex);
               if (aCheckOvewrite && wOldValue != null){
                  aRptMgr.warnAdd("Value already set. Field["+pFieldDescr.getFullName()+"] Rank["+wRank+"] OldValue["+wOldValue.toStringDescr()+"] NewValue["+aValue.toStringDescr()+"]");
               }
            }
            //debugbegin
            if (traceOn()) traceWrite(pFieldDescr.getFullName()+"["+aIndex+"]="+aValue.toStringDescr());
            //debugend
            //put
            pValues.set(aIndex,aValue);
            //ok
            wResult=true;
         } else {
            aRptMgr.errAdd("Set value failed.Parameter index out of range. Field["+pFieldDescr.getFullName()+"] Rank["+wRank+"] Dim["+pSpgArgDim+"]");
         }
      }
      return wResult;
   }

   //---------------------------------------------------
   //Appel Spgm
   //---------------------------------------------------
   public boolean setSpgmArgs(CProcessRptProvider aRptMgr,IWsvcSpgmArgsAppender aSpgmArgs){
      CStructResu wResu;
      CWsvcParamEntryValue wValue;
      boolean wOk=false;

      //Valeur(s) a passer en XRUN
      //debugbegin
      if (traceOn()) traceWrite(new StringBuilder("Param[").append(getDescrField().getFullName()).append(']').toString());
      //debugend
      try{
         int wNbBadValues=0;
         int wLen=pFieldDescr.hasLength() ? pFieldDescr.getDescrLen().intValue() : 0;
         int wTyp=pFieldDescr.resuGetType();
         //Nombre
         int wNbValue;
         if (!pValues.isEmpty())
            wNbValue=pValues.size();
         else
            wNbValue=(aSpgmArgs.isAckCallArgsWithType())?0:1; //oui, dimension d'un array peut etre 0
         aSpgmArgs.appendParamDef(pSpgArgDim,wNbValue,wLen,wTyp);

         //Values
         if (pValues.isEmpty() && !aSpgmArgs.isAckCallArgsWithType()){// pour mode sans type, appel d'un seul argument y compris si param sans valeur
            wResu=pFieldDescr.resuGetDefault(); 
            if (!appendParam(aRptMgr,aSpgmArgs,0,wResu))
               wNbBadValues++;
         }
         else if (!pValues.isEmpty()){
            Iterator<CWsvcParamEntryValue> wIt=pValues.getIterator();
            int wIndex=0;
            wResu=null;
            wValue=null;
            while (wIt.hasNext() && wNbBadValues==0){
               wValue=wIt.next();
               if (wValue==null)
                  wResu=pFieldDescr.resuGetDefault();
               else
                  wResu=wValue.getResu();
               if (!appendParam(aRptMgr,aSpgmArgs,wIndex,wResu)){
                  wNbBadValues++;
               }
               wIndex++;
            }
         }
         wOk=(wNbBadValues==0);
      }catch(Exception e){
         //Erreur
         pFieldDescr.resuErr(aRptMgr,0,"Error adding parameter definition.",e);
      }
      return wOk;
   }
   //-----------------------------------------------------------------------------
   private boolean appendParam(CProcessRptProvider aRptMgr,IWsvcSpgmArgsAppender aSpgmArgs,int aIdx,CStructResu aResu){
      //debugbegin
      if (traceOn()) traceWrite("  Value["+(aIdx+1)+"]="+((aResu==null)?"NULL":aResu.toStringDescrFull()));
      //debugend
      if (aResu != null){
         try{
            aSpgmArgs.appendParamValue(aResu); //addparamvalue
            return true;
         }catch(Exception e){
            pFieldDescr.resuErr(aRptMgr,aIdx,"Error adding parameter value",e);
            return false;
         }
      }
      else
         return false;
   }
}
