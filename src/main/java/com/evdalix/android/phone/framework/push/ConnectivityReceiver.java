/*
 * Receives the connectivity broadcasts registered in start2 and hands each intent, with this
 * receiver, to a NetworkChangeTask on a new thread so onReceive returns at once.
 */
package com.evdalix.android.phone.framework.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final PushMessageService service;

    ConnectivityReceiver(PushMessageService pushMessageService) {
	this.service = pushMessageService;
    }

    public final void onReceive(Context context, Intent intent) {
	new Thread(new NetworkChangeTask(this, intent)).start();
    }
}
