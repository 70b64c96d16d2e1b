/*
 * Handles the BL_GetFileLeavedMessageList reply for FileMessagePage. It dismisses the loading
 * dialog and passes a zero-return-code result to the page's updateHasMore and then handleResult;
 * any other code toasts the server's error message. Replies that are not SearchRequest instances
 * only dismiss the dialog.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.SearchRequest;

final class FileMessageCallback implements ResultCallback
{

	@Override
	public final void onResult(XmlResponse rquest)
	{
		LoadingUtil.dismissLoading();
		if(rquest instanceof SearchRequest)
		{
			SearchRequest request = (SearchRequest) rquest;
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

	final FileMessagePage	owner;

	FileMessageCallback(FileMessagePage filemessagepage)
	{
		owner = filemessagepage;
	}
}
