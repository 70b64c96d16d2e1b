/*
 * Callback that hides the loading indicator and, for a SearchRequest whose return code is "0" in
 * any case, hands its items to the owning MessageListView, calling updateHasMore before
 * handleResult. Other codes show errorMsg as a short centred toast. A response of any other type
 * only hides the indicator.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.SearchRequest;

import java.util.ArrayList;

final class HomeFeedResponseHandler implements ResultCallback {
    final MessageListView owner;

	HomeFeedResponseHandler(MessageListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(XmlResponse response) {
		LoadingUtil.dismissLoading();
		if (response instanceof SearchRequest) {
			SearchRequest rspns = (SearchRequest) response;
			LoadingUtil.dismissLoading();
			if (rspns.retCode.equalsIgnoreCase("0")) {
				final ArrayList items = rspns.items;
				owner.updateHasMore(items);
				owner.handleResult(items);
			} else {
				ToastUtil.showToastOnUiThread(
					owner.activity, rspns.errorMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
			}
		}
	}
}
