/*
 * Handles the BL_SearchContact reply for ContactSearchPage. It dismisses the loading dialog, and
 * on a zero return code hands the items first to updateHasMore and then to handleResult; otherwise
 * it toasts the server's error message. Replies of other types are dropped after the dismissal.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.CommentListRequest;

final class ContactSearchCallback implements ResultCallback
{

	@Override
	public final void onResult(XmlResponse rquest)
	{
		LoadingUtil.dismissLoading();
		if(rquest instanceof CommentListRequest)
		{
			CommentListRequest request = (CommentListRequest) rquest;
			LoadingUtil.dismissLoading();
			if(request.retCode.equalsIgnoreCase("0"))
			{
				ArrayList result = request.items;
				owner.updateHasMore(result);
				owner.handleResult(result);
				
			} else
			{
				ToastUtil.showToastOnUiThread(owner.activity, request.errorMessage, Toast.LENGTH_SHORT, Gravity.CENTER);
			}
		}
	}

	final ContactSearchPage	owner;

	ContactSearchCallback(ContactSearchPage contactsearchpage)
	{
		owner = contactsearchpage;
	}
}
