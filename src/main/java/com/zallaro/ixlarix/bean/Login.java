package com.zallaro.ixlarix.bean;

public class Login {
	public String authentication;
	public String userId;
	public String register;
	public String resultMsg;
	/**
	 * authenticated defaults to false, so an unset instance reads as unauthenticated.
	 */
	public boolean authenticated;
	private String username;
}
