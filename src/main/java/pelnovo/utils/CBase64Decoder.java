package pelnovo.utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Decode an Ascii7Bits String into a byte array.<br />
 * First call class and then extract binary array.<br />
 * <br />
 * Example :<br />
 * CBase64Decoder wDecoder = new CBase64Decoder(aStr);<br />
 * byte[] wResult = wDecoder.getBytes();<br />
 */
public class CBase64Decoder
{
  private byte[] pByteArray = null;

  /**
   * A null string gives an empty array without calling the decoder, so getBytes never returns null
   * after construction.
   */
  public CBase64Decoder(String aAscii7bits)
  {
/* Start of protected code section:CBase64Decoder_creation */
    pByteArray = aAscii7bits == null ? new byte[0] : CBase64.decode(aAscii7bits);
/* End of protected code: CBase64Decoder_creation */
  }

  /**
   * Get decoded byte array
   * @return The byte array containing decoded string
   */
  public byte[] getBytes()
  {
/* Start of protected code section:CBase64Decoder_getBytes */
    return pByteArray;
/* End of protected code: CBase64Decoder_getBytes */
  }

  /**
   * Write decoded string into a file denoted by aFile
   * @param aFile The file to write in
   * @throws Exception Throws exception if problem during file writing
   */
  public void write(File aFile) throws Exception
  {
/* Start of protected code section:CBase64Decoder_write_1 */
    if ((pByteArray != null) && (aFile != null))
    {
      // The stream opens in append mode, so existing bytes in the file are kept and each call adds
      // the whole decoded array again. A null file writes nothing and throws nothing.
      FileOutputStream wStream = new FileOutputStream(aFile,true);
      try
      {
        wStream.write(pByteArray);
      }
      finally
      {
        // Closing in finally releases the file handle even when the write throws.
        wStream.close();
      }
    }
/* End of protected code: CBase64Decoder_write_1 */
  }

  /**
   * Write decoded string into a file denoted by aFilePath
   * @param aFilePath The path of the file to write in
   * @throws Exception Throws exception if problem during file writing
   */
  public void write(String aFilePath) throws Exception
  {
/* Start of protected code section:CBase64Decoder_write_2 */
    if ((pByteArray != null) && (aFilePath != null))
    {
      // This also appends, like write(File). A null path is silently ignored.
      FileOutputStream wStream = new FileOutputStream(aFilePath,true);
      try
      {
        wStream.write(pByteArray);
      }
      finally
      {
        wStream.close();
      }
    }
/* End of protected code: CBase64Decoder_write_2 */
  }

/* Start of protected code section:CBase64Decoder_additional */
/* End of protected code: CBase64Decoder_additional */

}
