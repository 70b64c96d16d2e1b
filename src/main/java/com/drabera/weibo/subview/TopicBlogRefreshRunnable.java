/*
 * Shows the loading indicator over the owner's activity; TopicBlogListSubview.loadIfEmpty runs it
 * on the UI thread.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class TopicBlogRefreshRunnable implements Runnable{
	final TopicBlogListSubview owner;
	TopicBlogRefreshRunnable(TopicBlogListSubview owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		LoadingUtil.showLoading(owner.activity, "");
	}
	
}
