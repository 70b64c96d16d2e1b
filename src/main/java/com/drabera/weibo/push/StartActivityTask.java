/*
 * A Runnable that, when run, starts a prepared Intent from the held Activity through
 * ActivityNavigator with the third flag false; PushRouter posts it on a Handler to delay
 * navigation.
 */
package com.drabera.weibo.push;

import android.app.Activity;
import android.content.Intent;

import com.common.hna.network.ActivityNavigator;

final class StartActivityTask implements Runnable {

    private final Activity activity;
    private final Intent intent;

    StartActivityTask(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }


    @Override
    public final void run() {
        // Runs on the thread of the Handler that posted this task.
        ActivityNavigator.startActivityWithAnim(activity, intent, false);
    }
}
