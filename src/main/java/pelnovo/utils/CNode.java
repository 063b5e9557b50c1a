package pelnovo.utils;

import com.ixvodex.util.CXStringUtils;

/**
 * A DOM-like Node: provides features to be self linked as a tree with
 * ChildNodes...<br />
 * <br />
 * There are differents parts:<br />
 * * Accessors, provides - basic - structural informations<br />
 * * Hierarchical structure management: providers methods to modify/add/remove
 * an element from tree<br />
 * * toString() method, to display node<br />
 * * Default DOM like toString() method.<br />
 * <br />
 * Usage: by default, this class is used as a root ... To use it localy, extends
 * it in order to provides ToString() behaviors.
 */
public class CNode
{
/* Start of protected code section:CNode_attributes */
  /** Helper to ease right sibling scan */
  protected CNode pNextSibling = null;
  /** Helper to ease left sibling scan (by opposition to nextSibling) */
  protected CNode pPrevSibling = null;
  /** The first child node */
  protected CNode pFirstChild = null;
  /** The parent node, if it exists */
  protected CNode pParent = null;

  /** Private attribute to be able to identify node */
  private Object pOwnerObject = null;
/* End of protected code: CNode_attributes */

  public CNode()
  {
/* Start of protected code section:CNode_creation_1 */
/* End of protected code: CNode_creation_1 */
  }

  /**
   * The owner object is only stored and returned, and may be null.
   */
  public CNode(Object aOwnerObject)
  {
/* Start of protected code section:CNode_creation_2 */
    pOwnerObject = aOwnerObject;
/* End of protected code: CNode_creation_2 */
  }

  public Object getOwnerObject()
  {
/* Start of protected code section:CNode_getOwnerObject */
    return pOwnerObject;
/* End of protected code: CNode_getOwnerObject */
  }

  // ----------------------------------------------------------
  // -------- Accessors to structural information -------------
  // ---------------------------------------------------------
  /**
   * Return first child node
   * @return The first child, or null if there is no child
   */
  public CNode getFirstChild()
  {
/* Start of protected code section:CNode_getFirstChild */
    return pFirstChild;
/* End of protected code: CNode_getFirstChild */
  }

  /**
   * Simple helper for getting the last child. Scan not handled by this node
   * subclass. If no childNodes, return null.
   * @return The last child or null
   */
  public CNode getLastChild()
  {
/* Start of protected code section:CNode_getLastChild */
    CNode wChild = pFirstChild;
    // The guard is needed because the loop dereferences wChild. With no children, null is
    // returned.
    if (wChild != null)
      for (; wChild.getNextSibling() != null; wChild = wChild.getNextSibling())
        {}
    return wChild;
/* End of protected code: CNode_getLastChild */
  }

  /**
   * Count the number of childNodes (one scan, no recursive)
   * @return Number of childnodes
   */
  public int countChilds()
  {
/* Start of protected code section:CNode_countChilds */
    int wResult = 0;
    if (hasChildNodes())
    {
      // The first child is counted here, and the loop then adds one per further sibling. Three
      // children give 1 + 2 = 3.
      wResult += 1;
      CNode wChild = pFirstChild;
      for (; wChild.getNextSibling() != null; wChild = wChild.getNextSibling())
        wResult++;
    }
    return wResult;
/* End of protected code: CNode_countChilds */
  }

  /**
   * Return the next sibling, or null if there is no more sibling
   * @return Next sibling, or null
   */
  public CNode getNextSibling()
  {
/* Start of protected code section:CNode_getNextSibling */
    return pNextSibling;
/* End of protected code: CNode_getNextSibling */
  }

  /**
   * Return the previous sibling, or null if there is no previous sibling
   * @return Previous sibling, or null
   */
  public CNode getPreviousSibling()
  {
/* Start of protected code section:CNode_getPreviousSibling */
    return pPrevSibling;
/* End of protected code: CNode_getPreviousSibling */
  }

  /**
   * Return true if node has child nodes
   * @return True if node has child nodes
   */
  public boolean hasChildNodes()
  {
/* Start of protected code section:CNode_hasChildNodes */
    return pFirstChild != null;
/* End of protected code: CNode_hasChildNodes */
  }

  /**
   * Return true if node is a root
   * @return True if this node has no parent
   */
  public boolean isRoot()
  {
/* Start of protected code section:CNode_isRoot */
    return pParent == null;
/* End of protected code: CNode_isRoot */
  }

  // ----------------------------------------------------------
  // ------ Hierarchical structure management ----------------
  // ---------------------------------------------------------
  /**
   * Return node array containing child nodes.
   * @return an array built from all the childs
   */
  public CNode[] getChildNodes()
  {
/* Start of protected code section:CNode_getChildNodes */
    CNode[] wResult = new CNode[countChilds()];
    // The array length comes from countChilds and the loop walks the same sibling chain, so the
    // index stays in bounds while the tree is not changed during the call.
    if (hasChildNodes())
    {
      int wI = 0;
      CNode wChild = pFirstChild;
      wResult[wI] = wChild;
      for (; wChild != null; wChild = wChild.getNextSibling())
      {
        wResult[wI] = wChild;
        wI++;
      }
    }
    return wResult;
/* End of protected code: CNode_getChildNodes */
  }

  /**
   * Return the parent node, or null if no parent
   * @return The parent node
   */
  public CNode getParentNode()
  {
/* Start of protected code section:CNode_getParentNode */
    return pParent;
/* End of protected code: CNode_getParentNode */
  }

  /**
   * Add aNewChild childNode to this node. Return child node. If the newchild is
   * already in the tree, it is first removed.
   * @param aNewChild New child
   * @return aNewChild, or null if aNewChild is null.
   */
  public CNode appendChild(CNode aNewChild)
  {
/* Start of protected code section:CNode_appendChild */
    if (aNewChild != null)
    {
      // Detaching first unlinks the node from any old parent's chain. Without it, the old parent
      // and siblings would still point at a node now linked here. A node that is already a child
      // of this one moves to the end.
      aNewChild.detach();
      aNewChild.setParentNode(this);
      if (pFirstChild == null)
        pFirstChild = aNewChild;
      else
      {
        // Finding the tail walks every sibling, so appending costs time in proportion to the
        // number of children.
        CNode wLastChild = getLastChild();
        wLastChild.setNextSibling(aNewChild);
        aNewChild.setPrevSibling(wLastChild);
      }
    }
    return aNewChild;
/* End of protected code: CNode_appendChild */
  }

  /**
   * remove child node from this node.
   * @param aOldChild Child to remove
   * @return The child removed, or null if not found/null
   */
  public CNode removeChild(CNode aOldChild)
  {
/* Start of protected code section:CNode_removeChild */
    if ((aOldChild != null) && (aOldChild.getParentNode() == this))
    {
      // When the removed child is the head, the head moves to its next sibling. That may be null,
      // leaving this node with no children.
      if (getFirstChild() == aOldChild)
        this.setFirstChild(aOldChild.getNextSibling());
      CNode wPrevSib = aOldChild.getPreviousSibling();
      CNode wNextSib = aOldChild.getNextSibling();
      if (wPrevSib != null)
        wPrevSib.setNextSibling(wNextSib);
      if (wNextSib != null)
        wNextSib.setPrevSibling(wPrevSib);
      // Clearing all three links leaves the removed node as a standalone root that can be appended
      // elsewhere.
      aOldChild.setPrevSibling(null);
      aOldChild.setNextSibling(null);
      aOldChild.setParentNode(null);
      return aOldChild;
    }
    // A node whose parent is not this one is left untouched and gives null.
    return null;
/* End of protected code: CNode_removeChild */
  }

  /**
   * Remove this child node from its parent. Return null if node hasn't parent.
   * @return The node removed from its parent, or null
   */
  public CNode detach()
  {
/* Start of protected code section:CNode_detach */
    CNode wParent = getParentNode();
    // Calling this on a root does nothing and returns null.
    if (wParent != null)
      return wParent.removeChild(this);
    return null;
/* End of protected code: CNode_detach */
  }

  // ------------------------------------------
  // ------------- toString --------------------
  // ------------------------------------------
  @Override
  public String toString()
  {
/* Start of protected code section:CNode_toString_1 */
    return "";
/* End of protected code: CNode_toString_1 */
  }

  // -- TreeToStringBuilder
  /**
   * Utility method to ease construction of a trace of the childs.
   * @return The result of the trace it self and all its subtree
   */
  public StringBuilder treeToStringBuilder()
  {
/* Start of protected code section:CNode_treeToStringBuilder */
    StringBuilder wBuff = new StringBuilder().append(this.toString()).append("\r\n");
    // The root line has no prefix and its children start at indent 1.
    if (pFirstChild != null)
      pFirstChild.treeToStringBuilder(wBuff, 1);
    return wBuff;
/* End of protected code: CNode_treeToStringBuilder */
  }

  /**
   * Utility method to ease construction of a trace of the childs.
   * @param aBuffer The buffer where the trace will be added
   * @param aIndent The indentation to use for trace
   * @return The buffer containing the trace
   */
  public StringBuilder treeToStringBuilder(StringBuilder aBuffer, int aIndent)
  {
/* Start of protected code section:CNode_treeToStringBuilder_2 */
    StringBuilder wBuff = aBuffer;
    // A null buffer is allowed, and a new one is started.
    if (wBuff == null)
      wBuff = new StringBuilder();
    // The prefix is built from aIndent, which is what shows each node's depth in the trace.
    wBuff.append(CXStringUtils.strFromChar('+', aIndent)).append(this.toString()).
        append("\r\n");
    // Output is depth first. A child's whole subtree is printed one level deeper before the
    // following siblings at the same level.
    if (pFirstChild != null)
      pFirstChild.treeToStringBuilder(wBuff, aIndent + 1);
    // Siblings are reached by recursion rather than a loop, so stack depth grows with both tree
    // depth and the length of each sibling chain.
    if (pNextSibling != null)
      pNextSibling.treeToStringBuilder(wBuff, aIndent);
    return wBuff;
/* End of protected code: CNode_treeToStringBuilder_2 */
  }

  // --------------------------------------------------------------
  // ------------- Protected/private methods, set value,... --------
  // --------------------------------------------------------------
  // -- setParentNode
  protected void setParentNode(CNode aNode)
  {
/* Start of protected code section:CNode_setParentNode */
    pParent = aNode;
/* End of protected code: CNode_setParentNode */
  }

  // -- setPrevSibling
  protected void setPrevSibling(CNode aNode)
  {
/* Start of protected code section:CNode_setPrevSibling */
    pPrevSibling = aNode;
/* End of protected code: CNode_setPrevSibling */
  }

  // -- setNextSibling
  protected void setNextSibling(CNode aNode)
  {
/* Start of protected code section:CNode_setNextSibling */
    pNextSibling = aNode;
/* End of protected code: CNode_setNextSibling */
  }

  // -- setFirstChild
  protected void setFirstChild(CNode aNode)
  {
/* Start of protected code section:CNode_setFirstChild */
    pFirstChild = aNode;
/* End of protected code: CNode_setFirstChild */
  }

/* Start of protected code section:CNode_additional */
/* End of protected code: CNode_additional */
}
