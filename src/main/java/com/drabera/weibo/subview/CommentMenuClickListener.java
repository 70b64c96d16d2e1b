/*
 * Acts on the choice made in a comment's popup menu. Deleting builds a BL_DeleteComment SOAP call
 * from the comment's user and comment ids and runs it in an EnvelopeRequestTask. That task's
 * DeleteCommentCallback reaches back through this listener's owner to drop the row and dismisses
 * the loading dialog shown here. Opening passes a null bean with the comment's blog and
 * source-user ids.
 */
package com.drabera.weibo.subview;

import android.content.DialogInterface;

import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.drabera.weibo.api2.TopicListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ActionBean;
import com.drabera.weibo.javabean.WeiboBean;

/**
 * Handles the menu for one comment. Row 0 deletes the comment on the server and row 1 opens the
 * weibo it was written on.
 */
final class CommentMenuClickListener implements DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
		case 0:
			LoadingUtil.showLoading(owner.activity.getParent(), "删除中...");
			NetRequest xmlRequest = SoapRequestFactory.buildRequest(owner.activity, "BL_DeleteComment", new String[]
			{
					"UserID", "CommentID"
			}, new String[]
			{
					comment.userId, comment.commentId
			});
			// The loading dialog, the request and the task all use the owner's parent activity,
			// which is also the activity DeleteCommentCallback shows its toasts on.
			TopicListRequest postRequest = new TopicListRequest(xmlRequest, owner.activity.getParent());
			EnvelopeRequestTask deleteTask = new EnvelopeRequestTask(owner.activity.getParent(), new DeleteCommentCallback(this));
			deleteTask.execute(new XmlResponse[]
			{
				postRequest
			});
			break;

		case 1:
			WeiboUtils.openWeiboDetail(owner.activity, (WeiboBean) null, comment.blogId, comment.sourceUserId);
			break;
		}
	}

	final CommentListView	owner;
	private final ActionBean	comment;

	CommentMenuClickListener(CommentListView commentlistview, ActionBean action)
	{
		owner = commentlistview;
		comment = action;
	}
}
