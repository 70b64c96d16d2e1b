/*
 * Refreshes the home page list in response to handler messages. Codes 1 and 2 always call
 * refreshList, code 0 does so only with an object when weiboList is not empty, and other codes are
 * ignored.
 */
package com.drabera.weibo.activities;

import android.os.Handler;
import android.os.Message;

final class PersonalHomePageHandler extends Handler {

    final PersonalHomePageActivity activity;

    PersonalHomePageHandler(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.obj == null || activity.weiboList.size() <= 0) {
                    return;
                }
                // 有数据时继续刷新列表
            case 1:
            case 2:
                activity.refreshList();
                break;
        }
    }
}
