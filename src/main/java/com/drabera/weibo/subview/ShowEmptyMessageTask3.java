/*
 * Runnable that shows the loading indicator over InterestedPeopleView's own activity, not its
 * parent.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ShowEmptyMessageTask3 implements Runnable {
    final InterestedPeopleView view;

    ShowEmptyMessageTask3(InterestedPeopleView interestedTab) {
        this.view = interestedTab;
    }

    @Override
    public final void run() {
        LoadingUtil.showLoading(this.view.activity, "");
    }
}
