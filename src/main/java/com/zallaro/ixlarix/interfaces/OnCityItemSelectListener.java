/*
 * Callbacks for picking a city, confirming its id and name, and main-screen clicks.
 */
package com.zallaro.ixlarix.interfaces;

public interface OnCityItemSelectListener {
	void onCityItemSelect(int position, String cityName);

	//同步首页
	void onBtnConfirmClick(String cityId, String cityName);

	void onCityClickMainUI();
}
