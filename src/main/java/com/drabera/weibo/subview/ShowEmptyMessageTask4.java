/*
 * Runnable that shows the loading indicator over the parent of the MentionCommentView's activity.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ShowEmptyMessageTask4 implements Runnable {
    final MentionCommentView view;

    ShowEmptyMessageTask4(MentionCommentView mentionTab) {
        this.view = mentionTab;
    }

    @Override
    public final void run() {
        LoadingUtil.showLoading(this.view.activity.getParent(), "");
    }
}
