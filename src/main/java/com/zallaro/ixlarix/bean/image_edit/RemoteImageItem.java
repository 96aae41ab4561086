/*
 * Adds the url and thumbUrl strings to BaseImageItem.
 */
package com.zallaro.ixlarix.bean.image_edit;

/**
 * 远程图片
 */

public class RemoteImageItem extends BaseImageItem {
    public String url;
    public String thumbUrl;
}
