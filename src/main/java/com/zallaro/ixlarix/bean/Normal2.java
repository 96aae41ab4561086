/*
 * Data holder for one row; each constructor sets only its own fields.
 */
package com.zallaro.ixlarix.bean;

/**
 * One "label: value" row of a details list. content2 is an optional grey note shown after the
 * value, and isSelect marks a row that gets an info icon (tapping it explains the label).
 */
public class Normal2 {

	/**
	 * content2 stays null and isSelect stays false unless the other constructors set them.
	 */
	public Normal2(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public Normal2(String title, String content, String content2) {
		this.title = title;
		this.content = content;
		this.content2 = content2;
	}

	public Normal2(String title, String content, boolean isSelect) {
		this.title = title;
		this.content = content;
		this.isSelect = isSelect;
	}

	public String title;
	public String content;
	public String content2;
	public boolean isSelect;
}
