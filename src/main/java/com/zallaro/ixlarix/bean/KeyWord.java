package com.zallaro.ixlarix.bean;

public class KeyWord {
  public String name;   //关键词
  public int countNum;  //数量
  /**
   * Timestamps are long, so a missing value reads as 0.
   */
  public long createdAt; //创建时间
  public long updatedAt;  //修改时间
}
