/*
 * Pair of image strings, mini and big, for one image; ContentSlide holds a list of these.
 */
package com.zallaro.ixlarix.bean.canada;

/**
 * 图片和展开图片地址
 */

public class HousingResourcesImage {
    public String mini;
    public String big;
}
