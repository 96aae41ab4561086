/*
 * Public-field record pairing a user id and name with avatar and active text.
 */
package com.zallaro.ixlarix.bean.im;

public class SearchAttentUser {
    public  String active;
    public  String avatar;
    public  int userId;
    public String userName;
}
