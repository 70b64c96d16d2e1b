/*
 * Finishes the comment deletion started by CommentMenuClickListener. After dismissing the loading
 * dialog, it treats the reply as a TopicListRequest. With a zero return code the first item is
 * read as a SendResult, and only when its isDeletedOk equals "true", ignoring case, is the entry
 * at the owning view's selectedIndex removed and the list refreshed. Every toast goes to the
 * parent of the owning activity.
 */
package com.drabera.weibo.subview;

import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.net.XmlResponse;
import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.TopicListRequest;
import com.drabera.weibo.javabean.SendResult;

final class DeleteCommentCallback implements ResultCallback
{

	@Override
	public final void onResult(XmlResponse message)
	{
		LoadingUtil.dismissLoading();
		TopicListRequest request = (TopicListRequest) message;
		if(request.retCode.equalsIgnoreCase("0"))
		{
			SendResult sr = (SendResult) request.items.get(0);
			if(sr.isDeletedOk.equalsIgnoreCase("true"))
			{
				menuListener.owner.items.remove(menuListener.owner.selectedIndex);
				menuListener.owner.refreshList();
				ToastUtil.showToastOnUiThread(menuListener.owner.activity.getParent(), "删除成功", Toast.LENGTH_SHORT, Gravity.CENTER);
				return;
			} else
			{
				ToastUtil.showToastOnUiThread(menuListener.owner.activity.getParent(), "删除失败", Toast.LENGTH_SHORT, Gravity.BOTTOM);
				return;
			}
		} else
		{
			ToastUtil.showToastOnUiThread(menuListener.owner.activity.getParent(), "删除失败", Toast.LENGTH_SHORT, Gravity.CENTER);
			return;
		}
	}

	final CommentMenuClickListener	menuListener;

	DeleteCommentCallback(CommentMenuClickListener commentmenuclicklistener)
	{
		menuListener = commentmenuclicklistener;
	}
}
