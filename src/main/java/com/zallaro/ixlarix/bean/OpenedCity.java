/*
 * Lists cities under a country named in English and Chinese.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class OpenedCity {
	public String country_en;   //英文
	public String country_zh;   //中文

	public List<CityListBean> cityList;

	/**
	 * One city name with its containValue string.
	 */
	public static class CityListBean {
		public String cityName;
		public String containValue;
	}
}
