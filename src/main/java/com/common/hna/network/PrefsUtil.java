/*
 * Helpers around SharedPreferences: getPrefs opens any named file in private mode (0), and
 * saveValue writes one string into the login file.
 */
package com.common.hna.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil
{
  public static String accountKey = "KEY_USERACCOUNT";
  public static String passwordKey = "KEY_USERPASSWORD";
  public static String loginFileKey = "KEY_LOGIN_FILE";

  public static SharedPreferences getPrefs(Context context, String fileKey)
  {
    return context.getSharedPreferences(fileKey, 0);
  }

  public static void saveValue(Activity activity, String key, String value)
  {
    SharedPreferences.Editor editor = activity.getSharedPreferences(loginFileKey,0).edit();
    editor.remove(key);
    editor.putString(key, value);
    // commit writes synchronously, so the value is stored before saveValue returns.
    editor.commit();
  }
}
