/*
 * Error holding a string code; codes starting with network count as connectivity errors. It
 * extends Throwable, so catch (Exception) blocks do not catch it.
 */
package com.drabera.mobile.android.frameworks.service.net;

import com.drabera.mobile.android.frameworks.service.util.SystemUtil;

import java.util.Properties;

/**
 * 网络错误异常处理
 */
public final class ServiceException extends Throwable {

    private static String defaultMessage = "未知错误";

    private static Properties messages;

    private String code;

    public ServiceException(String code) {
        this.code = code;
    }

    /** 判断是否属于网络相关异常 **/
    public final boolean isNetworkError() {
        return code != null && code.startsWith("network");
    }

    @Override
    public final String toString() {
        // An empty code yields the default text; otherwise the code is returned, or its entry from
        // messages when that table has one.
        String message = code;
        if (SystemUtil.isEmpty(message)) {
            message = defaultMessage;
        } else if (messages != null && messages.containsKey(message)) {
            message = messages.getProperty(message);
        }
        return message;
    }

}
