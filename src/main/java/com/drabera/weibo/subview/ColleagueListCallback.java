/*
 * Routes a colleague-list response back to its ColleagueListSubview. When retCode equals "0" in
 * any case, the items go to updateHasMore and then to handleResult; any other code shows retMsg as
 * a centered toast on the UI thread.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.GroupListRequest;

import java.util.ArrayList;

final class ColleagueListCallback implements ResultCallback {
	
	final ColleagueListSubview owner;
	
	ColleagueListCallback(ColleagueListSubview owner){
		this.owner = owner;
	}
	
	@Override
	public void onResult(XmlResponse requst) {
		LoadingUtil.dismissLoading();
		
		// Responses of any other type only dismiss the loading indicator.
		if(requst instanceof GroupListRequest){
			GroupListRequest r = (GroupListRequest)requst;
			LoadingUtil.dismissLoading();
			if(r.retCode != null && r.retCode.equalsIgnoreCase("0")){
				ArrayList items = r.items;
				owner.updateHasMore(items);
				owner.handleResult(items);
			} else {
				ToastUtil.showToastOnUiThread(owner.activity, r.retMsg, 0, Gravity.CENTER);
			}
		}
	}

}
