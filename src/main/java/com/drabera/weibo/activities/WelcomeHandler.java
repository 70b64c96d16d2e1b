/*
 * Opens the next screen when a message with code 1 arrives, such as the one WelcomeTimerTask
 * posts; other codes are ignored.
 */
package com.drabera.weibo.activities;

import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {

    final _1_WelcomeActivity activity;

    WelcomeHandler(_1_WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.openNextScreen();
                break;
        }
    }

}
