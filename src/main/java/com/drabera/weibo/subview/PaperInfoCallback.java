/*
 * Handles the reply from the paper-info request: hides the loading indicator, then on retCode "0"
 * passes the items to the owning pager's updateListInfo and buildPages, or else shows the server's
 * error message in a toast.
 */
package com.drabera.weibo.subview;

import android.app.Activity;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.ReplyListRequest;

import java.util.ArrayList;
import java.util.List;

final class PaperInfoCallback
		implements
			ResultCallback
{
	@Override
	public final void onResult(XmlResponse response)
	{
		LoadingUtil.dismissLoading();
		// Responses of any other type are ignored after the indicator is hidden.
		if (response instanceof ReplyListRequest)
		{
			ReplyListRequest result = (ReplyListRequest) response;
			LoadingUtil.dismissLoading();
			if (result.retCode.equalsIgnoreCase("0"))
			{
				ArrayList items = ((ArrayList) (result.items));
				// updateListInfo must run first because it sets totalItems, which buildPages uses
				// to size the pages.
				owner.updateListInfo(items);
				owner.buildPages(((List) (items)));
				return;
			}
			ToastUtil.showToastOnUiThread((Activity) owner.context,
					result.errorMsg, 0, 17);
		}
	}

	PaperInfoCallback(final PaperInfoViewPager owner)
	{
		super();
		this.owner = owner;
	}

	final PaperInfoViewPager owner;
}
