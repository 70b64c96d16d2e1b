/*
 * Builds and shows one toast with the given text, duration and gravity, with zero x and y offsets;
 * ToastUtil posts it to the activity's UI thread.
 */
package com.common.hna.network;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private final Activity activity;
    private final int duration;
    private final int gravity;
    private final String message;

    ToastRunnable(Activity activity, String message, int duration, int gravity) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
        this.gravity = gravity;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(this.activity, this.message, this.duration);
        toast.setGravity(this.gravity, 0, 0);
        toast.show();
    }
}
