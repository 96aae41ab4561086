/*
 * Callback for a confirm click that is meant to start a download.
 */
package com.zallaro.ixlarix.interfaces;

public interface ApkDownloadListener {
	/**
	 * 点击确定按钮下载
	 */
	void onOkClick();
}
