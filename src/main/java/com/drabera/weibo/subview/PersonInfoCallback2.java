/*
 * Handles the single-colleague reply for PersonInfoView2. When retCode is "0" in any case, it
 * stores the first returned item as the view's colleague and calls bindData; any other code only
 * dismisses the loading indicator.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.GroupListRequest;
import com.drabera.weibo.javabean.Colleague;

import java.util.ArrayList;

final class PersonInfoCallback2 implements ResultCallback {
	
	final PersonInfoView2 owner;
	PersonInfoCallback2(PersonInfoView2 owner){
		this.owner = owner;
	}

	@Override
	public void onResult(XmlResponse request) {
		LoadingUtil.dismissLoading();
		GroupListRequest glReq = (GroupListRequest)request;
		if(glReq.retCode != null && glReq.retCode.equalsIgnoreCase("0")){
			ArrayList items = glReq.items;
			if(items.size() > 0){
				owner.colleague = (Colleague)items.get(0);
			}
			
			// A missing colleague, or one with no userName, counts as not found: a toast says the
			// user information does not exist and nothing is bound.
			if(owner.colleague == null || owner.colleague.userName == null){
				ToastUtil.showToastOnUiThread(owner.activity, "该用户信息不存在", 0, Gravity.CENTER);
				return;//直接返回
			}
			owner.bindData();

		}
	}

}
