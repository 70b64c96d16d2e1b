/*
 * Handles the other-user home request. It hides the loading indicator, casts the response to
 * ShareListRequest and, on return code "0", stores the first item as the panel's userInfo and
 * redraws it. If no user or user name is available, it toasts at the bottom that the user does not
 * exist. Nonzero codes produce no message.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.ShareListRequest;
import com.drabera.weibo.javabean.ForwardBean;

import java.util.ArrayList;

final class PersonInfoCallback implements ResultCallback {
	private final PersonInfoView panel;

	PersonInfoCallback(PersonInfoView panel) {
		this.panel = panel;
	}

	public void onResult(XmlResponse response) {
		LoadingUtil.dismissLoading();

		// deal with result
		ShareListRequest result = (ShareListRequest) response;
		if (result.retCode.equalsIgnoreCase("0")) {
			ArrayList items = result.items;
			// An empty list leaves any earlier userInfo in place, so the earlier profile is
			// redrawn.
			if (items.size() > 0)
				panel.userInfo = (ForwardBean) items.get(0);
			
			if (panel.userInfo == null || panel.userInfo.userName == null)
				ToastUtil.showToastOnUiThread(panel.activity, "该用户信息不存在", Toast.LENGTH_SHORT, Gravity.BOTTOM);
			else
				panel.refreshInfo();
		}
	}
}
