/*
 * Broadcast receiver that logs the receipt of a send-success broadcast and reloads the draft list.
 * It never reads the intent, so any broadcast it is registered for triggers a reload.
 */
package com.drabera.weibo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.hna.network.AppLog;

final class DraftSendSuccessReceiver extends BroadcastReceiver {
    final DraftListActivity activity;

    DraftSendSuccessReceiver(DraftListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLog.debug("接收到微博发送成功的广播...");
        activity.reloadData();
    }
}
