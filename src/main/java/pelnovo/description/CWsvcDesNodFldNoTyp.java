package pelnovo.description;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.utils.CProcessRptProvider;

/**
 * generic field XML descriptor. Used in case of unsupported data type.
 */
public class CWsvcDesNodFldNoTyp extends CWsvcDesNodFld {
  /**
   * Instanciate a new Field
   *
   * @param aParentNode Parent Node
   * @param aElmt Node Descriptor (as Element)
   * @param aParamRank Param rank
   * @param aType data type
   */
  public CWsvcDesNodFldNoTyp(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank, String aType) {
    super(aParentNode, aElmt, aParamRank, aType);
  }

  /**
   * Check if current node descriptor is OK. Always return false
   *
   * @return true if Node is OK to be used
   */
  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr) {
    // Check Parent (--> field attributes)
    super.checkDescr(aRptMgr);

    // Error
    errAdd(aRptMgr, "Unknown TYPE attribute");

    return false;
  }


  /**
   * Always reports an unknown data type error.
   *
   * @param aRptMgr Report Handler
   * @param aParamValue Parameter value to check
   * @param aIndex Value index
   * @param aTracer Tracer
   * @return null. Error message is into the report handler.
   */
  @Override
  public CStructResu resuGet(CProcessRptProvider aRptMgr, String aParamValue, int aIndex, ITracer aTracer) {
    // Error
    resuErr(aRptMgr, aIndex, "Unknown data type [" + getDescrType() + "]", null);
    return null;
  }

  /**
   * Return the X3 Type associated with current entry Type. Always 0 (no Type)
   *
   * @return X3 Int type.
   */
  @Override
  public int resuGetType() {
    return 0;
  }

  /**
   * Return a default value associated with the current Type. Always null
   *
   * @return null.
   */
  @Override
  public CStructResu resuGetDefault() {
    return null;
  }

  /**
   * Instantiate a new Descriptor. If error, return null and errors are into the report manager
   *
   * @param aParent Parent Node.
   * @param aElmt Descriptor node (must be a FLD node)
   * @param aParamRank Parameter rank
   * @param aRptMgr Report handler
   * @param aType Data type
   * @return A new Descriptor if no error detected, null otherwise.
   */
  public static CWsvcDesNodFld newInstance(final CWsvcDesNodGrp aParent, final Element aElmt, final int aParamRank, final CProcessRptProvider aRptMgr,
                                            String aType) {
    // Instantiate
    CWsvcDesNodFldNoTyp wFld = new CWsvcDesNodFldNoTyp(aParent, aElmt, aParamRank, aType);

    // Check
    if (wFld.checkDescr(aRptMgr)) {
      // Return field
      return wFld;
    }

    // Error
    return null;
  }
}
