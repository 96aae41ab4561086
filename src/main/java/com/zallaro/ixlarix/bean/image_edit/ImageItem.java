/*
 * Adds url, storedPath and two flags that start false to BaseImageItem.
 */
package com.zallaro.ixlarix.bean.image_edit;

public class ImageItem extends BaseImageItem {
    public boolean isCropped =false;
    public String url;
    public boolean isFileUploaded;
    public String storedPath;
}
