/*
 * Reacts to a connectivity-change intent for ConnectivityReceiver. On connect it asks the
 * receiver's service to reconnect. When disconnected with an MQTT connection still held, it
 * disconnects, cancels any pending reconnect, drops the connection and calls connect.
 */
package com.evdalix.android.phone.framework.push;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

// 监听网络状态变化，进行消息连接重连
final class NetworkChangeTask implements Runnable {
    final ConnectivityReceiver service;
    private final Intent intent;

    NetworkChangeTask(ConnectivityReceiver service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        NetworkInfo networkInfo = (NetworkInfo) this.intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // Missing network info counts as disconnected.
        boolean connected = networkInfo != null ? networkInfo.isConnected() : false;
        Log.i("MQTT", new StringBuilder("连接发生改变,连接状态=  ").append(connected ? "成功" : "失败").toString());
        if (connected) {
            this.service.service.reconnect();
            return;
        }
        // With no connection held, a disconnect does nothing further.
        if (this.service.service.mqttConnection != null) {
            this.service.service.mqttConnection.disconnect();
            this.service.service.cancelReconnect();
            this.service.service.mqttConnection = null;
            this.service.service.connect();
        }
    }
}
