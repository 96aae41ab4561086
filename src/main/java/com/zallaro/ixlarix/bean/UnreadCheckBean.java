/*
 * Reports an unread flag with counts of answers and likes.
 */
package com.zallaro.ixlarix.bean;

public class UnreadCheckBean {
  public boolean unread;
  public int answerCount;
  public int likeCount;
}
