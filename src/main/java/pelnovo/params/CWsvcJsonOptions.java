/*
 * Parses the web-service JSON options block into flags (no groups, no rows, no labels, no clobs,
 * rtf2htm), an optional language and uppercase include/exclude name sets for groups and fields,
 * then answers filtering queries while JSON is produced. Static factories pick a private
 * constructor by the JSON shape. Each constructor runs the base constructor first, so left lists
 * start with no-groups set, then reads options, then calls checkAll last because it depends on the
 * field filters. checkAll only reports an error to the report provider; the object is still
 * returned.
 */
package pelnovo.params;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcJsonOptions{
   //-------------------------------------------------
   // Constantes
   //-------------------------------------------------
   public  final static String   JSONOPT                  = "_JSONOPT";
   /**
    * Keys of the JSONObject form; only that form reads LANG and the four filter lists, while the
    * String and JSONArray forms carry option words only.
    */
   private final static String   JSONOPT_ENTRY_OPT        = "OPTIONS";
   private final static String   JSONOPT_ENTRY_LANG       = "LANG";
   private final static String   JSONOPT_ENTRY_EXCLUDE_GRP= "EXCLUDEGRP";
   private final static String   JSONOPT_ENTRY_INCLUDE_GRP= "INCLUDEGRP";
   private final static String   JSONOPT_ENTRY_EXCLUDE_FLD= "EXCLUDEFLD";
   private final static String   JSONOPT_ENTRY_INCLUDE_FLD= "INCLUDEFLD";
   /**
    * Option words are matched case-insensitively in check; unknown words are ignored.
    */
   private final static String   JSONOPT_OPT_NOLABELS     = "nolabels";
   private final static String   JSONOPT_OPT_NOCLOBS      = "noclobs";
   private final static String   JSONOPT_OPT_NOGRPS       = "nogroups";
   private final static String   JSONOPT_OPT_NOROWS       = "norows";
   private final static String   JSONOPT_OPT_RTF2HTM      = "rtf2htm";
   //--------------------------------------------------
   // Variables
   //--------------------------------------------------
   private boolean pIsLeftList;
   /**
    * Null means the options chose no language; setWsvcLang can then fill it.
    */
   private String  pLang=null;
   /**
    * Left lists start with pNoGroups true from the base constructor; every other flag stays false
    * unless an option word sets it.
    */
   private boolean pNoGroups=false,pNoRows=false,pNoLabels=false,pNoClobs=false,pRtf2Htm=false;
   /**
    * Each map is used as a set of trimmed, uppercased names with null values; null rather than an
    * empty map means no filter of that kind.
    */
   private HashMap<String,String> pExcludeGrp=null,pIncludeGrp=null;
   private HashMap<String,String> pExcludeFld=null,pIncludeFld=null;

   //-------------------------------------------
   //Constructeurs
   //-------------------------------------------
   private CWsvcJsonOptions(CWsvcDesMgrFields aDescrFieldsMgr){
      //une leftlist est toujours sans groupes
      pIsLeftList=aDescrFieldsMgr.isLeftList();
      // As a result hasOption is always true for a left list.
      pNoGroups=pIsLeftList;
   }

   private CWsvcJsonOptions(JSONObject aJson, CProcessRptProvider aRpt, CWsvcDesMgrFields aDescrFieldsMgr){ //aJson non null
      this(aDescrFieldsMgr);
      checkOption(aJson.opt(JSONOPT_ENTRY_OPT));
      checkLang(aJson.opt(JSONOPT_ENTRY_LANG));
      pExcludeGrp = checkExcludeInclude(aJson.opt(JSONOPT_ENTRY_EXCLUDE_GRP));
      pIncludeGrp = checkExcludeInclude(aJson.opt(JSONOPT_ENTRY_INCLUDE_GRP));
      pExcludeFld = checkExcludeInclude(aJson.opt(JSONOPT_ENTRY_EXCLUDE_FLD));
      pIncludeFld = checkExcludeInclude(aJson.opt(JSONOPT_ENTRY_INCLUDE_FLD));
      // Must stay after the four filter assignments, because checkAll reads them through
      // returnAllFields and returnField.
      checkAll(aRpt,aDescrFieldsMgr);
   }

   private CWsvcJsonOptions(String aJsonOpts, CProcessRptProvider aRpt, CWsvcDesMgrFields aDescrFieldsMgr){//aJsonOpts non null
      this(aDescrFieldsMgr);
      checkOption(aJsonOpts);
      checkAll(aRpt,aDescrFieldsMgr);
   }

   private CWsvcJsonOptions(JSONArray aJsonOpts, CProcessRptProvider aRpt, CWsvcDesMgrFields aDescrFieldsMgr){//aJsonOpts non null
      this(aDescrFieldsMgr);
      checkOption(aJsonOpts);
      checkAll(aRpt,aDescrFieldsMgr);
   }

   private void checkAll(CProcessRptProvider aRpt,CWsvcDesMgrFields aDescrFieldsMgr){
      //Verif noGroups permis ?
      if(noGroups())
         if (aDescrFieldsMgr.hasDuplicatedFields()){
            // With no field filter every field is returned, duplicates included, so that alone is
            // an error; with filters, only a duplicated field that still passes returnField is
            // one. Example: duplicates [CODE] with INCLUDEFLD [NAME] gives no error, but
            // EXCLUDEFLD [NAME] gives one, since CODE still passes.
            boolean wError=returnAllFields(); //si non null il y a des include ou exclude donc il ne reste que uniques
            if (!wError)
               for (String wField:aDescrFieldsMgr.getDuplicatedFields())
                  if (returnField(wField)){
                     wError=true;
                     break;
                  }
            if (wError) {
               String wMsg="JSON option["+JSONOPT_OPT_NOGRPS+"] not permitted.\n"
                          +"Group names are mandatory in JSON result\n"
                          +"X3 Object has multiple fields with same name (see web service description).\n"
                          +"Duplicated fields["+aDescrFieldsMgr.duplicatedFieldsToStr()+"]";
               // Only records the error; the factory still builds and returns the options object.
               aRpt.errAdd(wMsg);
            }
         }
   }

   //----------------------------------------------
   //CHECKS:
   //-----------------------------------------------
   private void checkOption(Object aOpts){
      // Null and any type other than String or JSONArray add no option.
      if (aOpts==null); //rien
      else if (aOpts instanceof String) //simple
         check((String)aOpts);
      else if (aOpts instanceof JSONArray){ //array
         JSONArray wArray=(JSONArray)aOpts;
         int wLen=wArray.length();
         for (int i=0;i<wLen;i++)
            check(wArray.optString(i));
      }
   }

   private void checkLang(Object aJsonLang){
      if (aJsonLang != null)
         if(aJsonLang instanceof String){
            String wLang=((String)aJsonLang).trim();
            if(!wLang.isEmpty()) pLang=wLang;
         }
   }

   private HashMap<String,String> checkExcludeInclude(Object aObj){
      if (aObj==null)
         return null;
      else {
         String wKey;
         // Builds the set from one string or an array of strings, trimming and uppercasing each
         // name so lookups in returnKey, which normalise the same way, ignore case and padding.
         // Example: [" grp1 ", ""] gives {GRP1}.
         HashMap<String,String> wMap=new HashMap<String,String>();
         if (aObj instanceof String){ //simple
            wKey=((String)aObj).trim();
            if(!wKey.isEmpty())
               wMap.put(wKey.toUpperCase(),null);
         } else if (aObj instanceof JSONArray){ //array
            JSONArray wArray=(JSONArray)aObj;
            int wLen=wArray.length();
            for (int i=0;i<wLen;i++){
               wKey=wArray.optString(i);
               if(wKey != null){
                  wKey=wKey.trim();
                  if(!wKey.isEmpty())
                     wMap.put(wKey.toUpperCase(),null);
               }
            }
         }
         // An empty result, from blank names or an unsupported type, becomes null so it counts as
         // no filter rather than as an include list matching nothing.
         return wMap.isEmpty()?null:wMap;
      }
   }

   private void check(String aString){
      if (aString == null)
         return;
      aString=aString.toLowerCase();
      // For a non-left list nogroups also forces no rows; for a left list, where pNoGroups is
      // already true, pNoRows is left alone.
      if (JSONOPT_OPT_NOGRPS.equalsIgnoreCase(aString)){
         pNoGroups=true;
         if (!pIsLeftList)
            pNoRows=true;
      } else if (JSONOPT_OPT_NOROWS.equalsIgnoreCase(aString)){
         // A non-left list only has pNoGroups true after nogroups, which already set pNoRows, so
         // norows always ends with pNoRows true.
         if (pIsLeftList) pNoRows=true;
         else if (!pNoGroups) pNoRows=true;
      } else if (JSONOPT_OPT_NOLABELS.equalsIgnoreCase(aString)) pNoLabels=true;
      else if (JSONOPT_OPT_NOCLOBS.equalsIgnoreCase(aString)) pNoClobs=true;
      else if (JSONOPT_OPT_RTF2HTM.equalsIgnoreCase(aString)) pRtf2Htm=true;
   }

   //-----------------------------------------------
   // Fonctions disponibles
   //-----------------------------------------------
   private boolean returnKey(String aKey,HashMap<String,String> aExclude,HashMap<String,String> aInclude){
      // With no filters every key passes, even null; with any filter a null key fails.
      if (aExclude==null && aInclude==null )
         return true;
      else if (aKey==null)
         return false;
      else{
         aKey=aKey.trim().toUpperCase();
         // Exclusion wins over inclusion. Example: EXCLUDE [A], INCLUDE [A,B]: "a" fails, " b"
         // passes, and "c" fails because an include list exists.
         if (aExclude!=null && aExclude.containsKey(aKey))
            return false;
         return aInclude==null || (aInclude!=null && aInclude.containsKey(aKey));
      }
   }

   public boolean returnAllGroups(){
      //aListLeft, tous les groupes sans exception
      return pIsLeftList || (pExcludeGrp == null && pIncludeGrp == null);
   }

   public boolean returnGroup(String aGrp){
      //aListLeft, tous les groupes sans exception
      return pIsLeftList || returnKey(aGrp,pExcludeGrp,pIncludeGrp);
   }

   public boolean returnAllFields(){
      // True when neither field filter is set; checkAll uses it to tell whether duplicated fields
      // would all be returned.
      return pExcludeFld== null && pIncludeFld==null;
   }

   public boolean returnField(String aFld){
      return returnKey(aFld,pExcludeFld,pIncludeFld);
   }

   public boolean hasOption(){
      // Always true for a left list, since its base constructor sets pNoGroups.
      return pNoRows || pNoGroups;
   }

   //-----------------------------------------------
   // Getteurs
   //-----------------------------------------------
   public boolean noRows(){
      return pNoRows;
   }

   public boolean rtf2Htm(){
      return pRtf2Htm;
   }

   public boolean noGroups(){
      return pNoGroups;
   }

   public boolean noClobs(){
      return pNoClobs;
   }

   public boolean noLabels(){
      return pNoLabels;
   }

   public boolean isLeftList(){
      return pIsLeftList;
   }

   public String getLang(){
      return pLang;
   }

   public void setWsvcLang(String aLang){
      // A language given in the options takes precedence; this fills pLang only when none was
      // given.
      if (pLang==null)
         pLang=aLang;
   }

   //---------------------------------------
   // METHODES STATIC
   //---------------------------------------
   static public CWsvcJsonOptions newDefault(CWsvcDesMgrFields aDescrFieldsMgr){
      // Options without JSON: only the left-list default for no groups applies.
      return new CWsvcJsonOptions(aDescrFieldsMgr);
   }

   static public CWsvcJsonOptions newInput(JSONObject aMainObj,CProcessRptProvider aRpt, CWsvcDesMgrFields aDescrFieldsMgr){
      if (aMainObj !=null){
         // remove both reads and deletes the entry from the caller's object.
         Object wParam = aMainObj.remove(JSONOPT);
         if (wParam!=null){
            if (wParam instanceof JSONObject)
               return new CWsvcJsonOptions((JSONObject)wParam,aRpt,aDescrFieldsMgr);
            else if (wParam instanceof JSONArray)
               return new CWsvcJsonOptions((JSONArray)wParam,aRpt,aDescrFieldsMgr);
            else if (wParam instanceof String)
               return new CWsvcJsonOptions((String)wParam,aRpt,aDescrFieldsMgr);
         }
      }
      // Null, not a default, when the main object is null, has no options entry, or the entry has
      // another type.
      return null;
   }

   static public CWsvcJsonOptions newOutput(String aJson,CProcessRptProvider aRpt, CWsvcDesMgrFields aDescrFieldsMgr){
      if (aJson != null && !aJson.trim().isEmpty() ){
         // The catch covers both parsing and construction, so an exception from either only adds a
         // warning and falls through to the default.
         try{
            JSONObject wJsonOpt=new JSONObject(aJson);
            return new CWsvcJsonOptions(wJsonOpt,aRpt,aDescrFieldsMgr);
         }catch(Exception e){
            aRpt.warnAdd("Error parsing JSON options");
         }
      }
      // Null, blank or unparsable text yields default options rather than null, unlike newInput.
      return new CWsvcJsonOptions(aDescrFieldsMgr);
   }
}
