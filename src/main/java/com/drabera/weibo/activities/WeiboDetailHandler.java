/*
 * Refreshes the detail adapter in response to handler messages. Codes 1 and 2 always refresh, code
 * 0 refreshes only with an object when displayList is not empty, and other codes are ignored.
 */
package com.drabera.weibo.activities;

import android.os.Handler;
import android.os.Message;

final class WeiboDetailHandler extends Handler {

    final WeiboDetailActivity activity;

    WeiboDetailHandler(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.obj == null || activity.displayList.size() <= 0) {
                    return;
                }
                // 有数据时继续刷新列表
            case 1:
            case 2:
                activity.notifyAdapterChanged();
                break;
        }
    }
}
