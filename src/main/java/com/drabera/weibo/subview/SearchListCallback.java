/*
 * Handles a BoardListRequest reply for ReceivedView: hides loading, then on retCode "0" passes the
 * items to updateHasMore and handleResult, otherwise shows the error in a toast.
 */
package com.drabera.weibo.subview;

import java.util.ArrayList;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.BoardListRequest;

final class SearchListCallback implements ResultCallback
{
	@Override
	public final void onResult(XmlResponse response)
	{
		LoadingUtil.dismissLoading();
		// Responses of any other type are dropped after the indicator is hidden.
		if (response instanceof BoardListRequest)
		{
			BoardListRequest result = (BoardListRequest) response;
			LoadingUtil.dismissLoading();
			if (result.retCode.equalsIgnoreCase("0"))
			{
				ArrayList items = result.items;
				owner.updateHasMore(items);
				owner.handleResult(items);
				return;
			}
			ToastUtil.showToastOnUiThread(
			    owner.activity, result.errorMsg, 0, 17);
		}
	}

	SearchListCallback(final ReceivedView owner)
	{
		super();
		this.owner = owner;
	}

	final ReceivedView owner;
}
