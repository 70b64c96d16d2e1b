/*
 * Routes a topic search response back to TopicListSubview. When retCode is "0" in any case, the
 * items go to updateHasMore and then handleResult; any other code shows retMsg as a centered
 * toast.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.TypeListRequest;

import java.util.ArrayList;

final class TopicListCallback implements ResultCallback {
	
	final TopicListSubview owner;
	
	TopicListCallback(TopicListSubview owner){
		this.owner = owner;
	}
	
	@Override
	public void onResult(XmlResponse requst) {
		LoadingUtil.dismissLoading();
		
		// Responses of any other type only dismiss the loading indicator.
		if(requst instanceof TypeListRequest){
			TypeListRequest r = (TypeListRequest)requst;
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
