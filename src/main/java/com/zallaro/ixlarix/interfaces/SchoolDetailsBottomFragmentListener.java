/*
 * Two no-argument callbacks, one for a school's housing listings, one for their map.
 */
package com.zallaro.ixlarix.interfaces;

public interface SchoolDetailsBottomFragmentListener {
	void schoolHousingListings();

	void schoolHousingListingsMap();
}
