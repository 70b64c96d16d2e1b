/*
 * Runnable that shows the loading indicator over the parent of the GroupBlogView's activity.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ShowEmptyMessageTask implements Runnable {
    final GroupBlogView view;

    ShowEmptyMessageTask(GroupBlogView groupBlogTab) {
        this.view = groupBlogTab;
    }

    @Override
    public final void run() {
        LoadingUtil.showLoading(this.view.activity.getParent(), "");
    }
}
