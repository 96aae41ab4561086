package com.zallaro.ixlarix.application;

public enum AppEnvEnum {

    /** 调试模式 */
    DEBUG,

    /** 线上模式 */
    ONLINE;

}
