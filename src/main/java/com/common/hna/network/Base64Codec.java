// Stand-in for the maker's common library class com.common.hna.network.Base64Codec: written from its callers
// (AesCrypto, BitmapUtils), over android.util.Base64.
package com.common.hna.network;

import android.util.Base64;

/**
 * Base64 编码/解码，基于 android.util.Base64
 */
public final class Base64Codec {

	/** 编码，不换行 */
	public static String encode(byte[] data) {
		// A null array gives an empty string rather than null.
		if (data == null) {
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** 解码，允许换行 */
	public static byte[] decode(String data) {
		// A null string passes back as null, unlike encode, which turns null into an empty string.
		if (data == null) {
			return null;
		}
		return Base64.decode(data, Base64.DEFAULT);
	}
}
