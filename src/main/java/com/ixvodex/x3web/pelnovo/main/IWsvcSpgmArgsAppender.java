package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.x3.comm.protocol.CStructResu;

/**
 * Utilities class to simplify control and appending of an argument as a String for both DEF and VALUES 
 */
public interface IWsvcSpgmArgsAppender {

  //-------------------------------------------------------------------------------------
  // PUBLIC
  // ----------------------------------------------------------------------------------
  
  /**
   * Add the DEF for a parameter 
   * @param aDim Dimension of the parameter
   * @param aNbVal Number of values
   * @param aSize Length of the value
   * @param aType Type of the value
   * @return Position in the list of arguments
   * @throws Exception Error raised while adding the DEF in the list of arguments
   */
  public abstract int appendParamDef(int aDim, int aNbVal, int aSize, int aType) throws Exception; 

  /**
   * Add the Value for a parameter
   * @param aResu Hold data to add for the current parameter
   * @return Position in the list of arguments
   * @throws Exception Error raised while adding the VALUE in the list of arguments
   */
  public abstract int appendParamValue(CStructResu aResu) throws Exception; 

  /**
   * Indicate if the DEF want the ACK VALUES include internal type indication or not
   * @return true if the ACK VALUES include the type, else false
   */
  public abstract boolean isAckCallArgsWithType();
  
}
