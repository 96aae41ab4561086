/*
 * Callback that hands the changed EditText text back as a string.
 */
package com.zallaro.ixlarix.interfaces;

/**
 * 接受edittext 变化的接口
 */
public interface GetSearchDataListener {
	public void onReturnData(String data);
}
