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
	/**
	 * The account as the other generation's login answer carries it; CommonUtil2.saveLoginData
	 * keeps it under key_login_user_info and token as the authentication.
	 */
	public String token;
	public String userName;
	public String userAvatar;
	public String mobile;
	public int userRole;// 4 经纪人
	public int brokerAuditStatus;// 经纪人认证: 0 未认证, 1 审核中, 2 已通过
	public String cityCode;
	public UserAccountExtend userAccountExtend;

	public static class UserAccountExtend {
		public String easemob;// 环信 IM 密码
	}
}
