/*
 * Thin wrappers that send info, debug and error messages to Android's log under one fixed tag.
 */
package com.common.hna.network;

import android.util.Log;

public final class AppLog {

	private static String tag = "Best";

	public static void info(String message)
	{
		Log.i(tag, message);
	}

	public static void debug(String message)
	{
		Log.d(tag, message);
	}

	public static void error(String message)
	{
		Log.e(tag, message);
	}
}
