/*
 * Callback that returns a chosen house type, area and price as strings.
 */
package com.zallaro.ixlarix.interfaces;

public interface SellersHouseTypeListener {
	void onReturn(String houseType, String area, String price);
}
