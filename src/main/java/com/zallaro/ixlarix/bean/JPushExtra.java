/*
 * Five string fields, public and mutable, with no logic.
 */
package com.zallaro.ixlarix.bean;

/**
 * JPush 推送 传来的消息
 */


public class JPushExtra {
    public String action;
    public String id;
    public String img_url;
    public String title;
    public String regionCode;

}
