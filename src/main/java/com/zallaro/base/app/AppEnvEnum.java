/*
 * Build environments; AppEnvHelper maps release builds to ONLINE, all others to DEBUG.
 */
package com.zallaro.base.app;

public enum AppEnvEnum {

    /** 调试模式 */
    DEBUG,

    /** 线上模式 */
    ONLINE;

}
