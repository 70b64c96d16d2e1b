/*
 * Static wrappers over android.util.Base64: encoding produces one unbroken line, and decoding uses
 * the DEFAULT flags.
 */
package com.drabera.mobile.android.frameworks.service.crypto;

import android.util.Base64;

/**
 * Base64编解码
 */
public final class Base64Util {

	/** 编码为不换行的Base64字符串 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** 解码（允许换行） */
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
