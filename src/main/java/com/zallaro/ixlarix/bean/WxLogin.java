/*
 * Login answer record of string fields, public except photo.
 */
package com.zallaro.ixlarix.bean;

public class WxLogin {
	public String authentication;
	public String name;
	public String email;
	public String id;
	public String sex;
	public String phone;
	private String photo;
}
