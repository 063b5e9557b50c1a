package pelnovo.utils;

import org.w3c.dom.Element;

/**
 * Class for comment treatments
 */
public class CProcessRptElmtComment extends CProcessRptElmt
{
  public CProcessRptElmtComment(String aText)
  {
    super(aText);
/* Start of protected code section:CProcessRptElmtComment_creation */
/* End of protected code: CProcessRptElmtComment_creation */
  }

  @Override
  public void toText(StringBuilder aBuffer, int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptElmtComment_toText */
    super.toText(aBuffer,aIndentCpt,aIndentStr);
/* End of protected code: CProcessRptElmtComment_toText */
  }

  @Override
  protected StringBuilder textGetIndent(int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptElmtComment_textGetIndent */
    return super.textGetIndent(aIndentCpt,aIndentStr);
/* End of protected code: CProcessRptElmtComment_textGetIndent */
  }

  @Override
  public Element newXmlNode(Element aRoot)
  {
/* Start of protected code section:CProcessRptElmtComment_newXmlNode */
    return elmtAppendChild(aRoot,COMM_XMLTAG);
/* End of protected code: CProcessRptElmtComment_newXmlNode */
  }

/* Start of protected code section:CProcessRptElmtComment_additional */
/* End of protected code: CProcessRptElmtComment_additional */
}
