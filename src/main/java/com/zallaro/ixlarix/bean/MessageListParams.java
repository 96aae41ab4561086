/*
 * Carries the type and mId of a message list request along with four optional string fields.
 */
package com.zallaro.ixlarix.bean;

public class MessageListParams {

  public int type;
  public String mId;
  public String name;
  public String buildingType;
  public String status;
  public String city;

  public MessageListParams(){}

  /**
   * Sets only type and mId, so the other strings stay null.
   */
  public MessageListParams(int type, String mId){
    this.type = type;
    this.mId = mId;
  }


}
