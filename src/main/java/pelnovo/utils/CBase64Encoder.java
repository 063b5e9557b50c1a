package pelnovo.utils;

import java.io.File;

/**
 * Encode a binary into base64 ASCII representation
 */
public class CBase64Encoder
{
  private String pBase64Str = null;

  /**
   * Base64 encoder, using the source aByteArray to encode
   * @param aByteArray The encoding source
   */
  public CBase64Encoder(byte[] aByteArray)
  {
/* Start of protected code section:CBase64Encoder_creation_1 */
    pBase64Str = (aByteArray == null ? "" : CBase64.encodeBytes(aByteArray));
/* End of protected code: CBase64Encoder_creation_1 */
  }

  /**
   * Base64 encoder with source a file
   * @param aFilePath The file to use as encoding source
   */
  public CBase64Encoder(String aFilePath)
  {
/* Start of protected code section:CBase64Encoder_creation_2 */
    pBase64Str = (aFilePath == null ? "" : CBase64.encodeFromFile(aFilePath));
/* End of protected code: CBase64Encoder_creation_2 */
  }

  /**
   * Base64 encoder with source a file
   * @param aFile The file to use as encoding source
   */
  public CBase64Encoder(File aFile)
  {
/* Start of protected code section:CBase64Encoder_creation_3 */
    pBase64Str = (aFile == null ? "" : CBase64.encodeFromFile(aFile.getAbsolutePath()));
/* End of protected code: CBase64Encoder_creation_3 */
  }

  /**
   * Return encoded string
   * @return The encode string
   */
  public String getString()
  {
/* Start of protected code section:CBase64Encoder_getString */
    return pBase64Str;
/* End of protected code: CBase64Encoder_getString */
  }

}
