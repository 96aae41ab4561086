/*
 * Menu entry record; the no-argument constructor leaves every field at its default, and the other
 * sets only resId and title.
 */
package com.zallaro.ixlarix.bean;

public class HomeTopMenu {
	public String title;
	public int resId;
	public String type;
	public int sort;
	public boolean showFlag;

	public HomeTopMenu() {
	}

	public HomeTopMenu(int resId, String title) {
		super();
		this.resId = resId;
		this.title = title;
	}

}
