/*
 * Deferred task that switches the given activity to page 1 when it is the messages screen. Any
 * other activity, or null, makes it do nothing.
 */
package com.drabera.weibo.activities;

import android.app.Activity;

final class MessagesTabRunnable implements Runnable {
    final HnaWeibo_MainTabActivity activity;
    private final Activity activity2;

    MessagesTabRunnable(HnaWeibo_MainTabActivity activity, Activity activity2) {
        this.activity = activity;
        this.activity2 = activity2;
    }

    @Override
    public final void run() {
        if (activity2 instanceof MessagesActivity) {
            ((MessagesActivity) activity2).selectPage(1);
        }
    }
}
