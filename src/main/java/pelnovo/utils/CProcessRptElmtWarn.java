package pelnovo.utils;

import org.w3c.dom.Element;

/**
 * Class for warning treatment
 */
public class CProcessRptElmtWarn extends CProcessRptElmt
{
  public CProcessRptElmtWarn(String aText)
  {
    super(aText);
/* Start of protected code section:CProcessRptElmtWarn_creation_1 */
/* End of protected code: CProcessRptElmtWarn_creation_1 */
  }

  public CProcessRptElmtWarn(String aText, Exception e)
  {
    super(aText,e);
/* Start of protected code section:CProcessRptElmtWarn_creation_2 */
/* End of protected code: CProcessRptElmtWarn_creation_2 */
  }

  @Override
  public void toText(StringBuilder aBuffer, int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptElmtWarn_toText */
    super.toText(aBuffer,aIndentCpt,aIndentStr);
/* End of protected code: CProcessRptElmtWarn_toText */
  }

  @Override
  protected StringBuilder textGetIndent(int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptElmtWarn_textGetIndent */
    return super.textGetIndent(aIndentCpt,aIndentStr).append("[Warning]");
/* End of protected code: CProcessRptElmtWarn_textGetIndent */
  }

  @Override
  public Element newXmlNode(Element aRoot)
  {
/* Start of protected code section:CProcessRptElmtWarn_newXmlNode */
    return elmtAppendChild(aRoot,WARN_XMLTAG);
/* End of protected code: CProcessRptElmtWarn_newXmlNode */
  }

/* Start of protected code section:CProcessRptElmtWarn_additional */
/* End of protected code: CProcessRptElmtWarn_additional */
}
