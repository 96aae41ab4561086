/*
 * Writes Android log lines under the fixed tag "LogUtil", each prefixed with the calling class's
 * canonical name and "--->". Output happens only when AppEnvHelper reports the DEBUG environment;
 * in other environments every method does nothing.
 */
package com.zallaro.ixlarix.utils;

import android.util.Log;

import com.zallaro.base.app.AppEnvEnum;
import com.zallaro.ixlarix.application.AppEnvHelper;

public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * Debug级别Log日志输出
     *
     * @param sourceClass 请求输出日志的类的Class
     * @param msg         Log日志内容
     */
    public static void LogD(Class<?> sourceClass, String msg) {
        if (AppEnvHelper.currentEnv() == AppEnvEnum.DEBUG) {
            // getCanonicalName is null for anonymous and local classes, which then log as
            // "null--->" followed by the message.
            Log.d(TAG, sourceClass.getCanonicalName() + "--->" + msg);
        }
    }

    /**
     * Info级别Log日志输出
     *
     * @param sourceClass 请求输出日志的类的Class
     * @param msg         Log日志内容
     */
    public static void LogI(Class<?> sourceClass, String msg) {
        if (AppEnvHelper.currentEnv() == AppEnvEnum.DEBUG) {
            Log.i(TAG, sourceClass.getCanonicalName() + "--->" + msg);
        }
    }

    /**
     * Error 错误级别Log日志输出
     *
     * @param sourceClass 请求输出日志的类的Class
     * @param msg         Log日志内容
     */
    public static void LogE(Class<?> sourceClass, String msg) {
        if (AppEnvHelper.currentEnv() == AppEnvEnum.DEBUG) {
            Log.e(TAG, sourceClass.getCanonicalName() + "--->" + msg);
        }
    }

    /**
     * Verbose级别Log日志输出
     *
     * @param sourceClass 请求输出日志的类的Class
     * @param msg         Log日志内容
     */
    public static void LogV(Class<?> sourceClass, String msg) {
        if (AppEnvHelper.currentEnv() == AppEnvEnum.DEBUG) {
            Log.v(TAG, sourceClass.getCanonicalName() + "--->" + msg);
        }
    }

    /**
     * 打印异常信息
     *
     * @param sourceClass 请求输出日志的类的Class
     * @param e           异常对象
     */
    public static void LogException(Class<?> sourceClass, Throwable e) {
        AppEnvEnum env = AppEnvHelper.currentEnv();
        try {
            if (env == AppEnvEnum.DEBUG) {
                StringBuilder builder = new StringBuilder();
                // A null throwable still logs a placeholder line rather than failing.
                if (e == null) {
                    builder.append("Exception:e is null,probably null pointer exception" + '\n');
                } else {
                    // Prints the trace to standard error as well, then rebuilds it as one message:
                    // "Type:message" followed by one "at class$method$file:line" line per frame.
                    e.printStackTrace();
                    builder.append(e.getClass().getCanonicalName() + ":" + e.getMessage() + '\n');

                    StackTraceElement[] eles = e.getStackTrace();
                    for (StackTraceElement ele : eles) {
                        builder.append("at " + ele.getClassName() + "$" + ele.getMethodName() + "$" + ele.getFileName() + ":" + ele.getLineNumber() + '\n');
                    }
                }

                // Sent as a single error-level entry.
                LogE(sourceClass, builder.toString());
            }
        } catch (Exception exc) {
            // A failure while building the message logs that failure's text instead.
            LogE(sourceClass, exc.toString());
        }
    }
}
