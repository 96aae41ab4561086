/*
 * Text entry with an optional value; both selection flags start false, and the one-argument
 * constructor leaves value null.
 */
package com.zallaro.ixlarix.bean;

public class Normal {
	public Normal(String content) {
		super();
		this.content = content;
	}
	
	public Normal(String content, String value) {
		super();
		this.content = content;
		this.value = value;
	}

	public boolean isSelect;
	public boolean tempIsSelect;// 临时选择
	public String content;
	public String value;// 内容的值
}
