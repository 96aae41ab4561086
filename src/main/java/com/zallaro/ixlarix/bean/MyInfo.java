package com.zallaro.ixlarix.bean;

import java.util.List;

public class MyInfo {
	/**
	 * Counts default to 0 and user to null when never assigned.
	 */
	public int countBaike;
	public int countInfo;
	public int countResidence;
	public int countWd;
	public UserInfo user;
	/**
	 * The other generation's profile answer carries the account flat beside the counts.
	 */
	public String userName;
	public String userAvatar;
	public String mobile;
	public String email;
	public boolean userHavePassword;
	public List<String> languages;
	public List<String> regionCHList;
	public List<String> regionCodeList;
	public String cityCode;
	public String brokerCode;
	public String brokerCompanyName;
	public int brokerAuditStatus;// 0 未认证, 1 审核中, 2 已通过
}
