package pelnovo.description;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Liste des noeuds d'une description.
 * Gestion accces par id et par index (int).
 */
public class CWsvcDesListNodes {
	
  private ArrayList<CWsvcDesNode> pByRank = null;  // Objects organized by index
  private HashMap<Object, CWsvcDesNode> pById = null; // Objects organized by Id (if applicatble). 
  
  public CWsvcDesListNodes(){
    pByRank = new ArrayList<CWsvcDesNode>();
    pById = new HashMap<Object, CWsvcDesNode>();
  }

  public void appendNode(Object aId, CWsvcDesNode aNode) {
    pById.put(aId, aNode);
    pByRank.add(aNode);
  }
  public int getNbNodes(){
    return pByRank.size();
  }
  public boolean checkRank(int aRank){
    return checkIndex(aRank - 1);
  }
  public boolean checkIndex(int aIdx){
    return 0 <= aIdx && aIdx < pByRank.size();
  }
  /**
   * Get node by id, or null if the id is null or empty.
   */
  public CWsvcDesNode getNodeById(String aId){
    if (aId == null || aId.length() == 0)
      return null;
    return pById.get(aId);
  }
  /**
   * get node given its rank (first = 1).
   */
  public CWsvcDesNode getNodeByRank(int aRank){
    if (checkRank(aRank))
      return pByRank.get(aRank - 1);
    else
      return null;
  }
  /**
   * get node given its index (first = 0).
   */
  public CWsvcDesNode getNodeByIndex(int aIdx){
    if (checkIndex(aIdx))
      return pByRank.get(aIdx);
    else
      return null;
  }

}
