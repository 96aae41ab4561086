/*
 * Wraps one list of HousingResourcesImage pairs under the contentslide field.
 */
package com.zallaro.ixlarix.bean.canada;

import java.util.List;

public class ContentSlide {

    public List<HousingResourcesImage> contentslide;

}
