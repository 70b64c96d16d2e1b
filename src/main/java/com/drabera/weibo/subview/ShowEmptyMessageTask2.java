/*
 * Runnable that shows the loading indicator over InfluenceView's own activity, not its parent.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ShowEmptyMessageTask2 implements Runnable {
    final InfluenceView view;

    ShowEmptyMessageTask2(InfluenceView influenceTab) {
        this.view = influenceTab;
    }

    @Override
    public final void run() {
        LoadingUtil.showLoading(this.view.activity, "");
    }
}
