/*
 * Runnable, posted to the UI thread, that shows the loading indicator with an empty message on the
 * home page's parent activity.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class HomeLoadingRunnable implements Runnable {
    final HomeListPage owner;

	HomeLoadingRunnable(HomeListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		LoadingUtil.showLoading(owner.activity.getParent(), "");
	}
}
