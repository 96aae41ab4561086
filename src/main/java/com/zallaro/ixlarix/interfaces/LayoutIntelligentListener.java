/*
 * Callback that receives a layout id string through onLayoutIntelligent.
 */
package com.zallaro.ixlarix.interfaces;

/**
 * 布局智能监听
 */
public interface LayoutIntelligentListener {

    void onLayoutIntelligent(String layoutId);
}
