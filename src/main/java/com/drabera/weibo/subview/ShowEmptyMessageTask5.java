/*
 * Runnable that shows the loading indicator over the parent of the TellBlogView's activity.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ShowEmptyMessageTask5 implements Runnable {
    final TellBlogView view;

    ShowEmptyMessageTask5(TellBlogView tellBlogTab) {
        this.view = tellBlogTab;
    }

    @Override
    public final void run() {
        LoadingUtil.showLoading(this.view.activity.getParent(), "");
    }
}
