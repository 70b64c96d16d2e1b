/*
 * Shows the loading indicator, with an empty message, over the owning microblog search view's
 * activity; refreshData posts it to the UI thread before the first page loads.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class DismissProgressTask implements Runnable {
	private final MicroBlogSearchView owner;

	DismissProgressTask(MicroBlogSearchView owner) {
		this.owner = owner;
	}

	public void run() {
		LoadingUtil.showLoading(owner.activity, "");
	}
}
