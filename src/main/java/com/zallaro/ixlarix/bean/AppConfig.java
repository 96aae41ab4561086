/*
 * Holds two rate numbers and a list of HomeTopMenu entries, with no logic.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class AppConfig {
    public double cadRate;
    public List<HomeTopMenu> menu;
    public double usdRate;
}
