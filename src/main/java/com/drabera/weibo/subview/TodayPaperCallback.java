/*
 * Delivers a page of paper entries to TodayPaperSubview: on success, updateListInfo runs before
 * buildPages with the same items. For the toast, the owner's context is cast to Activity.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.Gravity;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.ReplyListRequest;

import java.util.ArrayList;

final class TodayPaperCallback implements ResultCallback {
	
	final TodayPaperSubview owner;
	
	TodayPaperCallback(TodayPaperSubview owner){
		this.owner = owner;
	}

	@Override
	public void onResult(XmlResponse requst) {
		LoadingUtil.dismissLoading();
		// Responses of any other type only dismiss the loading indicator.
		if(requst instanceof ReplyListRequest){
			ReplyListRequest r = (ReplyListRequest)requst;
			LoadingUtil.dismissLoading();
			// A retCode of "0", in any case, means success. Anything else shows errorMsg as a toast.
			if(r.retCode.equalsIgnoreCase("0")){
				ArrayList items = r.items;
				owner.updateListInfo(items);
				owner.buildPages(items);
			} else {
				ToastUtil.showToastOnUiThread(((Activity)owner.context), r.errorMsg, 0, Gravity.CENTER);
			}
		}
	}

}
