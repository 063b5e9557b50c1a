package pelnovo.utils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Base64 conversions used by CBase64Encoder and CBase64Decoder.
 */
public class CBase64
{
  /**
   * @param aBytes The bytes to encode
   * @return The base64 string of aBytes
   */
  public static String encodeBytes(byte[] aBytes)
  {
    return Base64.getEncoder().encodeToString(aBytes);
  }

  /**
   * @param aFilePath The path of the file to encode
   * @return The base64 string of the file content, null if the file can't be read
   */
  public static String encodeFromFile(String aFilePath)
  {
    try
    {
      return encodeBytes(Files.readAllBytes(Paths.get(aFilePath)));
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * @param aAscii7bits The base64 string to decode (line breaks are ignored)
   * @return The decoded bytes
   */
  public static byte[] decode(String aAscii7bits)
  {
    return Base64.getMimeDecoder().decode(aAscii7bits);
  }
}
