/*
 * Account record of string fields plus the existPwd flag.
 */
package com.zallaro.ixlarix.bean;

public class UserInfo {
	public boolean existPwd;// 是否有登录密码
	public String id;
	public String authentication;
	public String name;
	public String email;
	public String photo;
	public String phone;
	public String sex;
}
