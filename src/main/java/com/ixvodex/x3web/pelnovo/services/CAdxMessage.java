package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3web.pelnovo.CWebAppSvc;

import java.io.FileNotFoundException;

/**
 * Structure for individual message in the list of ADX MESSAGES
 * <br>
 * <br><b>Type</b>:
 * <br>1 : Information
 * <br>2 : Warning
 * <br>3 : Block
 * <br>4 : Exception 
 * <br>5 : Zone (the message is the key of a zone, to be found in the properties file)
 */
public class CAdxMessage {

  public static String WSCV_SERVLET_PACKAGE = CWebAppSvc.class.getPackage().getName();

  //-------------------------------------------------------------------------------------
  // LABEL
  // ----------------------------------------------------------------------------------
  public static final String LIB_EMPTY = "";
  private static final String LIB_MESS = "message";
  private static final String LIB_MESS_BLOK = "BLOK";
  private static final String LIB_MESS_EXEP = "EXEP";
  private static final String LIB_MESS_INFO = "INFO";
  private static final String LIB_MESS_WARN = "WARN";
  private static final String LIB_MESS_ZONE = "ZONE";
  public static final String LIB_OK = "OK";
  private static final String LIB_TYPE = "type";
  

  //-------------------------------------------------------------------------------------
  // CONSTANT
  // ----------------------------------------------------------------------------------
  public static final String MESS_BLOK = "3";
  public static final String MESS_EXEP = "4";
  public static final String MESS_INFO = "1";
  public static final String MESS_WARN = "2";
  public static final String MESS_ZONE = "5";
  
  

  //-------------------------------------------------------------------------------------
  // CLASS
  // ----------------------------------------------------------------------------------
  /**
   * Instanciates a block message
   * @param aLib Message of the block message
   * @return Block message
   */
  public static CAdxMessage newAdxMessageBlock(String aLib) {
    return new CAdxMessage(MESS_BLOK,aLib);
  }
  
  /**
   * Instanciates a block message based on given exception (throwable)
   * @param aThrowable Exception containing infos to post in the block message
   * @return Block message
   */
  public static CAdxMessage newAdxMessageBlock(Throwable aThrowable) {
    return new CAdxMessage(MESS_BLOK,aThrowable.getMessage());
  }

  /**
   * Instanciates an exception message holding a representation of a throwable (Exception) 
   * @param aThrowable Throwable to represent in the message
   * @return Exception message
   */
  public static CAdxMessage newAdxMessageException(Throwable aThrowable) {
    return new CAdxMessage(MESS_EXEP,exceptionToString(aThrowable));
  }
  
  /**
   * Instanciates an info message
   * @param aLib Message of the information message
   * @return Information message
   */
  public static CAdxMessage newAdxMessageInfo(String aLib) {
    return new CAdxMessage(MESS_INFO,aLib);
  }

  /**
   * Instanciates an info message OK
   * @return Information message with OK string
   */
  public static CAdxMessage newAdxMessageInfoOk() {
    return new CAdxMessage(MESS_INFO,LIB_OK);
  }

  /**
   * Instanciates a ZONE message
   * @param aZone Key of the associated zone in the meassage
   * @return Zone message
   * <br>The zone key must be found in the property file used for the service
   */
  public static CAdxMessage newAdxMessageZone(String aZone) {
    return new CAdxMessage(MESS_ZONE,aZone);
  }

  //-------------------------------------------------------------------------------------
  // PRIVATE...
  // ----------------------------------------------------------------------------------
  
  private static String typeToString(String aType) {
    if (MESS_INFO.equals(aType)) {
      return LIB_MESS_INFO;
    }
    if (MESS_WARN.equals(aType)) {
      return LIB_MESS_WARN;
    }
    if (MESS_BLOK.equals(aType)) {
      return LIB_MESS_BLOK;
    }
    if (MESS_EXEP.equals(aType)) {
      return LIB_MESS_EXEP;
    }
    if (MESS_ZONE.equals(aType)) {
      return LIB_MESS_ZONE;
    }
    //Type par défaut
    return LIB_MESS_INFO;
  }
  
  //-------------------------------------------------------------------------------------
  // ATTRIBUTES
  // ----------------------------------------------------------------------------------
  public String message;
  public String type;
  
  //-------------------------------------------------------------------------------------
  // CONSTRUCTOR
  // ----------------------------------------------------------------------------------
  /**
   * Constructor for an INFO message
   */
  public CAdxMessage() {
    this(MESS_INFO,LIB_EMPTY);
  }
  
  /**
   * Constructor for a given type of message 
   * @param aType Type of message : see MESS_*
   * @param aMessage Message to use for this message
   */
  public CAdxMessage(String aType, String aMessage) {
    setType(aType);
    setMessage(aMessage);
  }

  //-------------------------------------------------------------------------------------
  // PUBLIC
  // ----------------------------------------------------------------------------------
  public StringBuilder addDescrInSB(StringBuilder aSB) {
    CStringFacilities.addInStringDescr(aSB,LIB_TYPE,typeToString(getType()));
    CStringFacilities.addInStringDescr(aSB,LIB_MESS,getMessage());
    return aSB;
  }
  
  public CTraceBuffer addDescrInTB(CTraceBuffer aTB) {
    aTB.appendDescr(LIB_TYPE,new String[]{typeToString(getType())});
    aTB.appendDescr(LIB_MESS,new String[]{getMessage()});
    return aTB;
  }
  
  boolean containsMessage() {
    return message != null && message.length() > 0; 
  }
  
  public String getMessage() {
    return message;
  }
  
  public String getType() {
    return type;
  }
  
  public void setMessage(String aMessage) {
    this.message = aMessage;
  }
  
  public void setType(String aType) {
    this.type = aType;
  }
  
  public String toStringDescr() {
    return addDescrInSB(new StringBuilder(128)).toString();
  }

  //-------------------------------------------------------------------------------------
  // UTILS...
  // ----------------------------------------------------------------------------------

  /**
   * Converts a Throwable (exception) to string
   * @param aException Exception object
   * @return String representing Exception object
   */
  public static String exceptionToString(Throwable aException) {
    return exceptionToString(aException,"","\n");
  }
  
  /**
   * Converts a Throwable (exception) to string
   * @param aException Exception object
   * @return String representing Exception object
   */
  public static String exceptionToString(Throwable aException, String aIndent, String aSepLine) {
    StringBuilder wBuffer = new StringBuilder();
    return exceptionToString(wBuffer,aException,aIndent,aIndent + "  ",false,aSepLine).toString();
  }
  
  /**
   * Converts recursively a Throwable and its CAUSE to a string 
   * @param aException Exception object
   * @param aBuffer Buffer to append the Exception and its cause
   * @param aIndent A string added before each line added in the buffer
   * @param aSubIndent A string added before each line added in the buffer for a Cause 
   * @param aIsCause Adds "**Exception**" String before an exception and "**Cause**" String for its cause 
   * @param aLn String to insert as a separator between lines
   */
  public static StringBuilder exceptionToString(StringBuilder aBuffer, Throwable aException, String aIndent, String aSubIndent, boolean aIsCause, String aLn) { 
    //Handle Exception
    if (aException != null) {
      //Exception message
      aBuffer.append(aIndent).append(aIsCause ? "**Cause**" : "**Exception**").append(" - Class[").append(aException.getClass().getSimpleName()).append(']').append(aLn);
      String wMsg = getMsgException(aException);
      aBuffer.append(aIndent).append(wMsg);
      if (wMsg.endsWith(aLn) == false) {
        aBuffer.append(aLn);
      }
      //Exception stack
      exceptionStackToString(aBuffer,aException,aIndent + aSubIndent,aIsCause,aLn);
      //Exception cause
      if (aException.getCause() != null) {
        exceptionToString(aBuffer,aException.getCause(),aIndent,aSubIndent,true,aLn);
      }
    }
    //Returns current buffer
    return aBuffer;
  }  

  /**
   * Converts a stack in a Throwable (class StackTraceElement[]) to a string 
   * @param aException Exception object
   */
  public static StringBuilder exceptionStackToString(StringBuilder aBuffer, Throwable aException, String aIndent, boolean aIsCause, String aLn) {
    if (aException != null) {
      StackTraceElement[] wStack = aException.getStackTrace();
      if (wStack == null || wStack.length <= 0) {
        return aBuffer;
      }
      aBuffer.append(aIndent).append("--Stack--").append(aLn);
      //Set stop index
      int wStopStack = wStack.length -1;
      int i = wStopStack;
      while (i >= 0) {
        if (startsWith(wStack[i].getClassName(),WSCV_SERVLET_PACKAGE, false)) {
          wStopStack = i;
          break;
        }
        i--;
      }
      //Build aIndent for line
      for (i = 0; i <= wStopStack; i++) {
        String wElmt = wStack[i].toString();
        aBuffer.append(aIndent).append(wElmt).append(aLn);
      }
    }
    return aBuffer;
  }
  
  
  /**
   * Provides a string containing infos about a throwable (exception)
   * @param aExcep Throwable (exception) to analyze
   * @return Infos as a string
   */
  public static String getMsgException(Throwable aExcep) {
    String wMsg = null;
    if (aExcep == null) {
      wMsg = "Null exception";
    }
    else if (aExcep instanceof NullPointerException) {
      wMsg = "Null pointer exception";
    }
    else if (aExcep instanceof NoClassDefFoundError) {
      wMsg = NoClassDefFoundError.class.getSimpleName() + ' ' + aExcep.getMessage();
    }
    else if (aExcep instanceof ArrayIndexOutOfBoundsException) {
      wMsg =  ArrayIndexOutOfBoundsException.class.getSimpleName() + ' ' + aExcep.getMessage();
    }
    else if (aExcep instanceof FileNotFoundException) {
      wMsg = aExcep.getClass().getSimpleName() + '[' + aExcep.getMessage() + ']';
    }
    else if (aExcep.getMessage() != null && aExcep.getMessage().length() != 0) {
      wMsg = aExcep.getMessage();
    }
    else {
      wMsg = aExcep.getClass().getSimpleName();
    }
    return wMsg;
  }


  /**
   * Controls if a given string starts with an other given string
   * @param aStr String to control
   * @param aPrefix Pattern string to use for controlling the beginning of aStr
   * @param aCaseSentive true for testing case sensitive, else false for case insensitive
   * @return true if the string starts with the pattern string, else false
   */
  public static boolean startsWith(String aStr, String aPrefix, boolean aCaseSentive) {
    if (aStr == null || aPrefix == null) {
      return false;
    }
    String wStr = aCaseSentive ? aStr : aStr.toLowerCase();
    String wPrefix = aCaseSentive ? aPrefix : aPrefix.toLowerCase();
    return wStr.startsWith(wPrefix);
  } 

}
