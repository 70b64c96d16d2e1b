/*
 * Callback for the home list request. It hides the loading indicator, and for a
 * KeyedUserListRequest whose return code is "0" in any case it calls updateHasMore before passing
 * the items to handleResult. Any other code shows retMsg as a short centred toast. A response of
 * another type only hides the indicator.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.KeyedUserListRequest;

import java.util.ArrayList;

final class FreshResponseHandler implements ResultCallback {
final HomeListPage owner;

	FreshResponseHandler(HomeListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(XmlResponse response) {
		LoadingUtil.dismissLoading();
		if (response instanceof KeyedUserListRequest) {
			KeyedUserListRequest rspns = (KeyedUserListRequest) response;
			LoadingUtil.dismissLoading();
			if (rspns.retCode.equalsIgnoreCase("0")) {
				final ArrayList items = rspns.items;
				owner.updateHasMore(items);
				owner.handleResult(items);
			} else {
				ToastUtil.showToastOnUiThread(
					owner.activity, rspns.retMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
			}
		}
	}
}
