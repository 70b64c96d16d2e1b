/*
 * Routes a topic post-list response back to TopicBlogListSubview. When retCode is "0" in any case,
 * the items go to updateHasMore and then handleResult; any other code shows retMsg as a centered
 * toast on the UI thread.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.KeyedUserListRequest;

import java.util.ArrayList;

final class TopicBlogListCallback implements ResultCallback {
	
	final TopicBlogListSubview owner;
	
	TopicBlogListCallback(TopicBlogListSubview owner){
		this.owner = owner;
	}
	
	@Override
	public void onResult(XmlResponse requst) {
		LoadingUtil.dismissLoading();
		
		// Responses of any other type only dismiss the loading indicator.
		if(requst instanceof KeyedUserListRequest){
			KeyedUserListRequest r = (KeyedUserListRequest)requst;
			LoadingUtil.dismissLoading();
			if(r.retCode.equalsIgnoreCase("0")){
				ArrayList items = r.items;
				owner.updateHasMore(items);
				owner.handleResult(items);
			} else {
				ToastUtil.showToastOnUiThread(owner.activity, r.retMsg, 0, Gravity.CENTER);
			}
		}
	}

}
