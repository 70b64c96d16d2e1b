/*
 * Completion callback for MentionCommentView's requests. It hides the loading indicator and, for a
 * BoardListRequest whose retCode equals "0" in any letter case, passes the items to the view's
 * updateHasMore and then handleResult. Any other retCode shows errorMsg as a toast. A response of
 * any other type only dismisses the indicator.
 */
package com.drabera.weibo.subview;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.BoardListRequest;

import java.util.ArrayList;

final class MentionCommentResultHandler implements ResultCallback {
    final MentionCommentView view;

    MentionCommentResultHandler(MentionCommentView mentionTab) {
        this.view = mentionTab;
    }

    @Override
    public final void onResult(XmlResponse xmlResponse) {
        LoadingUtil.dismissLoading();
        if (xmlResponse instanceof BoardListRequest) {
            BoardListRequest boardListRequest = (BoardListRequest) xmlResponse;
            if (boardListRequest.retCode.equalsIgnoreCase("0")) {
                ArrayList arrayList = boardListRequest.items;
                this.view.updateHasMore(arrayList);
                this.view.handleResult(arrayList);
                return;
            }
            ToastUtil.showToastOnUiThread(this.view.activity, boardListRequest.errorMsg, 0, 17);
        }
    }
}
