/*
 * For every intent it receives, logs a debug line and calls resetData on the detail activity,
 * which then resets its data.
 */
package com.drabera.weibo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.hna.network.AppLog;

final class WeiboSendSuccessReceiver extends BroadcastReceiver {

    final WeiboDetailActivity activity;

    WeiboSendSuccessReceiver(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLog.debug("接收到微博发送成功的广播...");
        activity.resetData();
    }
}
