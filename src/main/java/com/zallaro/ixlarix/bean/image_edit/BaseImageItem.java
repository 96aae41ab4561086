/*
 * Base of ImageItem and RemoteImageItem; id is a boxed Integer, so it can be null.
 */
package com.zallaro.ixlarix.bean.image_edit;

/**
 * 图片的基类
 */

public class BaseImageItem {
    public Integer id;
    public String desc;
    public int index;
    public boolean isDeleted;
}
