package com.zallaro.ixlarix.interfaces;

/**
 * Only a position is passed; the implementer owns the image list it indexes.
 */
public interface DeleteListener {
	/**
	 * 根据position 删除 房源下 图片
	 */
	public void onDelete(int position);
}
