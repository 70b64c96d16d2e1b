/*
 * Handles the BoardListRequest reply that loads a CommentListView page. It dismisses the loading
 * dialog and gives a zero-return-code result to the view's updateHasMore and then handleResult;
 * any other code toasts the server's error message. Any other reply type only dismisses the
 * dialog.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.BoardListRequest;

final class ListLoadCallback implements ResultCallback
{

	@Override
	public final void onResult(XmlResponse uicamp)
	{
		LoadingUtil.dismissLoading();
		if(uicamp instanceof BoardListRequest)
		{
			BoardListRequest request = (BoardListRequest) uicamp;
			LoadingUtil.dismissLoading();
			if(request.retCode.equalsIgnoreCase("0"))
			{
				ArrayList result = request.items;
				owner.updateHasMore(result);
				owner.handleResult(result);
				return;
			} else
			{
				ToastUtil.showToastOnUiThread(owner.activity, request.errorMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
				return;
			}
		} else
		{
			return;
		}
	}

	final CommentListView	owner;

	ListLoadCallback(CommentListView commentlistview)
	{
		owner = commentlistview;
	}
}
