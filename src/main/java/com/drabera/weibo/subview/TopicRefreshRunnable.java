/*
 * Shows the loading indicator over the owner's activity; TopicListSubview.loadIfEmpty runs it on
 * the UI thread.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class TopicRefreshRunnable implements Runnable{
	final TopicListSubview owner;
	TopicRefreshRunnable(TopicListSubview owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		LoadingUtil.showLoading(owner.activity, "");
	}
	
}
