package com.zallaro.ixlarix.bean;

public class MyInfo {
	/**
	 * Counts default to 0 and user to null when never assigned.
	 */
	public int countBaike;
	public int countInfo;
	public int countResidence;
	public int countWd;
	public UserInfo user;
}
