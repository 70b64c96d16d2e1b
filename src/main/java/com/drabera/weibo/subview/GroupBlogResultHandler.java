/*
 * Completion callback for GroupBlogView's list requests. It hides the loading indicator and, for a
 * KeyedUserListRequest whose retCode equals "0" in any letter case, hands the items to the view's
 * updateHasMore and then handleResult. Any other retCode shows retMsg as a toast, and the list
 * stays as it was.
 */
package com.drabera.weibo.subview;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.KeyedUserListRequest;

import java.util.ArrayList;

final class GroupBlogResultHandler implements ResultCallback {
    final GroupBlogView view;

    GroupBlogResultHandler(GroupBlogView groupBlogTab) {
        this.view = groupBlogTab;
    }

    @Override
    public final void onResult(XmlResponse xmlResponse) {
        LoadingUtil.dismissLoading();
        // A response of any other type only dismisses the indicator and is otherwise ignored.
        if (xmlResponse instanceof KeyedUserListRequest) {
            KeyedUserListRequest keyedUserListRequest = (KeyedUserListRequest) xmlResponse;
            LoadingUtil.dismissLoading();
            if (keyedUserListRequest.retCode.equalsIgnoreCase("0")) {
                ArrayList arrayList = keyedUserListRequest.items;
                this.view.updateHasMore(arrayList);
                this.view.handleResult(arrayList);
                return;
            }
            ToastUtil.showToastOnUiThread(this.view.activity, keyedUserListRequest.retMsg, 0, 17);
        }
    }
}
