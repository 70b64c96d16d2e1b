/*
 * Refreshes the fans list adapter in response to handler messages. Codes 1 and 2 always refresh.
 * Code 0 refreshes only when it carries an object and dataList is not empty, and any other code is
 * ignored.
 */
package com.drabera.weibo.activities;

import android.os.Handler;
import android.os.Message;

final class AttenFansListHandler extends Handler {

    final AttenFansListActivity activity;

    AttenFansListHandler(AttenFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A code 0 message with a null obj, or one that arrives while dataList is still
                // empty, stops here and does not fall through to the refresh.
                if (msg.obj == null || activity.dataList.size() <= 0) {
                    return;
                }
                // 有数据时继续刷新列表
            case 1:
            case 2:
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
