/*
 * Wraps android.util.Log: messages below a static level are dropped, and String.format is applied
 * only when extra arguments are given.
 */
package com.drabera.gallery.album;

import android.util.Log;

public abstract class Logger {
   
    public static void info(final String tag, final String msg, final Object... objs) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, format(msg, objs));
        }
    }
    public static void warn(final String tag, final String msg, final Object... objs) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, format(msg, objs));
        }
    }
    private static String format(final String msg, final Object[] objs) {
        // With no arguments the message is passed as is, so a literal % in a plain message does
        // not throw.
        return objs.length == 0 ? msg : String.format(msg, objs);
    }
    private static boolean isLoggable(final int lvl) {
        return lvl >= level;
    }
    /**
     * The level starts at INFO, so both info and warn currently log.
     */
    private static int level = Log.INFO;    
}
