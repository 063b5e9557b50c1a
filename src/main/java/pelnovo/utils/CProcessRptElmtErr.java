package pelnovo.utils;

import org.w3c.dom.Element;

/**
 * Class for error treatment
 */
public class CProcessRptElmtErr extends CProcessRptElmt
{
  private boolean pFatal = false;

  public CProcessRptElmtErr(String aText, Exception aExcep,boolean aFatal)
  {
    super(aText,aExcep);
    pFatal = aFatal;
/* Start of protected code section:CProcessRptElmtErr_creation */
/* End of protected code: CProcessRptElmtErr_creation */
  }

  public boolean isFatal()
  {
/* Start of protected code section:CProcessRptElmtErr_isFatal */
    return pFatal;
/* End of protected code: CProcessRptElmtErr_isFatal */
  }

  @Override
  protected StringBuilder textGetIndent(int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptElmtErr_textGetIndent */
    return super.textGetIndent(aIndentCpt,aIndentStr).append("[Err]");
/* End of protected code: CProcessRptElmtErr_textGetIndent */
  }

  @Override
  public Element newXmlNode(Element aRoot)
  {
/* Start of protected code section:CProcessRptElmtErr_newXmlNode */
    Element wElmt = elmtAppendChild(aRoot,ERR_XMLTAG);
    wElmt.setAttribute(ERR_XMLATTR_FATAL,String.valueOf(isFatal()));
    return wElmt;
/* End of protected code: CProcessRptElmtErr_newXmlNode */
  }

/* Start of protected code section:CProcessRptElmtErr_additional */
/* End of protected code: CProcessRptElmtErr_additional */
}
