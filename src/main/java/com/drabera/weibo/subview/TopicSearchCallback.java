/*
 * Receives the finished topic search request and hides the loading indicator. On return code "0"
 * it updates the owner's has-more flag from the items and then lets handleResult merge them
 * according to the current load mode. Other codes show retMsg as a short centered toast.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.TypeListRequest;

import java.util.ArrayList;

final class TopicSearchCallback implements ResultCallback {
	private final TopicSearchView owner;

	TopicSearchCallback(TopicSearchView owner) {
		this.owner = owner;
	}

	public void onResult(XmlResponse response) {
		LoadingUtil.dismissLoading();

		// Responses of any other type only hide the indicator.
		if (response instanceof TypeListRequest) {
			// deal with result
			TypeListRequest result = (TypeListRequest) response;
			LoadingUtil.dismissLoading();

			if (result.retCode.equalsIgnoreCase("0")) {
				ArrayList items = result.items;
				owner.updateHasMore(items);
				owner.handleResult(items);
			} else
				ToastUtil.showToastOnUiThread(owner.activity, result.retMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
		}
	}
}
