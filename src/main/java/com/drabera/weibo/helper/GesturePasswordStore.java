/*
 * Stores gesture codes in a private preferences file under the key userId plus "key_gesturecode".
 * Reading a user who has none returns "".
 */
package com.drabera.weibo.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class GesturePasswordStore {

	public static String getGesturePassword(android.content.Context context,
			String userId) {
		SharedPreferences sp = context.getSharedPreferences(
				"hnaweibo_sharedprefs_gesture_pwd", 0);
		return sp.getString(userId + "key_gesturecode", "");
	}

	public static void setGesturePassword(Context context, String str,
			String userId) {
		SharedPreferences sp = context.getSharedPreferences(
				"hnaweibo_sharedprefs_gesture_pwd", 0);
		SharedPreferences.Editor editor = sp.edit();
		// clear() empties the whole file first, so saving a code for user B removes user A's
		// stored code.
		editor.clear();
		editor.putString(userId + "key_gesturecode", str);
		editor.commit();
	}

}
