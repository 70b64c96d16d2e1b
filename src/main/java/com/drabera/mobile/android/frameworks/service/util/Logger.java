/*
 * Writes every message at info level under one fixed tag, so all logs from these utilities can be
 * filtered together.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.util.Log;

/**
 * <b>Logger.java</b>
 * <p/>
 * 日志管理类
 *
 */
public final class Logger {
    private static String tag = "example-tech";

    /**
     * <b>Logger.log</b>
     * <p/>
     * 描述: 以 info 级别输出日志
     * <p/>
     * <b>@param msg 日志的内容</b>
     */
    public static void log(String msg) {
        Log.i(tag, msg);
    }
}
