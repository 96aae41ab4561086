/*
 * Public-field message record with two long timestamps and no behaviour.
 */
package com.zallaro.ixlarix.bean;

public class MessageBean {
    public String residenceId;
    public String userId;
    public String id;
    public String content;
    public long createdAt;
    public long updatedAt;
}
