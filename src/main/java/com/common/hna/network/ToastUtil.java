/*
 * Lets any thread show a toast by posting a ToastRunnable to the activity's UI thread; on that
 * thread it runs at once.
 */
package com.common.hna.network;

import android.app.Activity;

public final class ToastUtil {
    public static void showToastOnUiThread(Activity activity,
            String toastMessage, int duration, int gravity) {
        activity.runOnUiThread(new ToastRunnable(activity, toastMessage,
                duration, gravity));
    }

}
