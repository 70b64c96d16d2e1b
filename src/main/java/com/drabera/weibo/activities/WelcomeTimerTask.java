/*
 * Runs on the timer's thread and only posts a message with code 1 to activity.welcomeHelper, so
 * the screen change happens on that handler's thread.
 */
package com.drabera.weibo.activities;

import android.os.Message;

import java.util.TimerTask;

final class WelcomeTimerTask extends TimerTask {

    final _1_WelcomeActivity activity;

    WelcomeTimerTask(_1_WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1;
        activity.welcomeHelper.sendMessage(msg);
    }
}
