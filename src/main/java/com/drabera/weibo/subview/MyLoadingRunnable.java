/*
 * Runnable that shows the loading indicator with an empty message on the parent activity of the
 * user's micro blog page.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class MyLoadingRunnable implements Runnable {
final MyMicroBlogPage owner;

	MyLoadingRunnable(MyMicroBlogPage owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		LoadingUtil.showLoading(owner.activity.getParent(), "");
	}
}
