/*
 * Broadcast receiver that registers the push service again when the device finishes booting or the
 * user unlocks the screen, logging every action it receives.
 */
package com.drabera.weibo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.hna.network.AppLog;
import com.drabera.weibo.helper.WeiboUtils;

/**
 * <p/>
 * 开机自启动
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info("-------MDM： " + intent.getAction() + "----->>>> \n-------MDM： " + context.getPackageName() + "----->>>> ");

        // Only boot-completed and user-present lead to WeiboUtils.registerPush, and both do the
        // same registration; any other action is only logged.
        String action = intent.getAction(); // 获得广播动作

        // 开机启动
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            WeiboUtils.registerPush(context); // 注册推送服务
            AppLog.info("-------------------------------->>>>服务已启动");
        } else if (action.equals("android.intent.action.USER_PRESENT")) {
            AppLog.info("-------------------------------->>>>守护进程开启");
            WeiboUtils.registerPush(context);
        }
    }
}
