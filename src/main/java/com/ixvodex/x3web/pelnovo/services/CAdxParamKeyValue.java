package com.ixvodex.x3web.pelnovo.services;

/**
 * One value of an object key: the key (name of the key field, or its index) and its value
 */
public class CAdxParamKeyValue {

  private String key;
  private String value;

  public String getKey() {
    return key;
  }

  public void setKey(String aKey) {
    key = aKey;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String aValue) {
    value = aValue;
  }
}
