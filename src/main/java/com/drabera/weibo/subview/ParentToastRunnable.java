/*
 * Shows the loading indicator over the parent of the owning ReceivedView's activity, not over that
 * activity itself.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ParentToastRunnable implements Runnable{
	final ReceivedView owner;
	ParentToastRunnable(ReceivedView owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		LoadingUtil.showLoading(owner.activity.getParent(), "");
	}
	
}
