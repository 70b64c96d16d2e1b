/*
 * Shows the loading indicator, with an empty message, on the owning MessageListView's activity.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ToastRunnable implements Runnable {
	final MessageListView owner;

	ToastRunnable(MessageListView owner) {
		super();
		this.owner = owner;
	}


	public final void run() {
		LoadingUtil.showLoading(owner.activity, "");
	}
}
