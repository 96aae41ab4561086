/*
 * Three flags linking one user to one broker user, plus both ids.
 */
package com.zallaro.ixlarix.bean.im;

public class UserBrokerStatusVO {
    public boolean attent;
    public boolean block;
    public int brokerUserId;
    public boolean evaluate;
    public int userId;
}
