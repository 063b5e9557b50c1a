/*
 * Keeps an entry's values in index order, where a null slot means no value at that position. get
 * and set ignore out-of-range indices, so callers grow the list with add or addNoValue first, as
 * CWsvcParamEntry.setValue does before calling set.
 */
package pelnovo.params;

import java.util.ArrayList;
import java.util.Iterator;

public class CWsvcParamEntryValues{
   //---------------------------------------------------
   //Attributs
   //---------------------------------------------------
   private ArrayList<CWsvcParamEntryValue> pValues=new ArrayList<CWsvcParamEntryValue>();

   //---------------------------------------------------
   //Methodes
   //---------------------------------------------------
   public boolean isEmpty(){
      return (size()==0);
   }

   public Iterator<CWsvcParamEntryValue> getIterator(){
      return pValues.iterator();
   }   
      
   public int size(){
      return pValues.size();
   }
   
   public boolean hasValue(int aIdx){
      // False both for a null slot and for an index outside the list.
      return get(aIdx)!=null;
   }
         
   public CWsvcParamEntryValue get(int aIdx){
      if (aIdx>=0 && aIdx < pValues.size())
         return pValues.get(aIdx);
      else
         return null;
   }
   
   public void set(int aIdx, CWsvcParamEntryValue aValue){
      // Out-of-range indices are silently ignored; the list never grows here.
      if (aIdx>=0 && aIdx < pValues.size())
         pValues.set(aIdx,aValue);
   }
      
   public void addNoValue(){
      pValues.add(null);
   }    
   
   public void add(CWsvcParamEntryValue aValue){
      pValues.add(aValue);
   }
  
}
