/*
 * Shows the loading indicator over the owner's activity; ColleagueListSubview.loadIfEmpty runs it
 * on the UI thread.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ColleagueRefreshRunnable implements Runnable{
	final ColleagueListSubview owner;
	ColleagueRefreshRunnable(ColleagueListSubview owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		LoadingUtil.showLoading(owner.activity, "");
	}
	
}
