/*
 * Shows the loading indicator, with an empty message, over the topic search view's activity;
 * refreshData posts it to the UI thread before the first load.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class TopicDismissProgressTask implements Runnable {
	private final TopicSearchView owner;

	TopicDismissProgressTask(TopicSearchView owner) {
		this.owner = owner;
	}

	public void run() {
		LoadingUtil.showLoading(owner.activity, "");
	}
}
