package com.zallaro.ixlarix.interfaces;

/**
 * Implementers receive only the item index, never the item itself.
 */
public interface HomeModuleAdapterListener {
	/**
	 * 获取到当前 item 的 position
	 */
	void onReturnPosition(int position);
}
