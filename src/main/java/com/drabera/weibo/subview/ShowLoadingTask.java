/*
 * A Runnable that shows a loading dialog with an empty message on the parent of the
 * CommentListView's activity, for posting to the UI thread.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ShowLoadingTask implements Runnable
{

	@Override
	public final void run()
	{
		LoadingUtil.showLoading(owner.activity.getParent(), "");
	}

	final CommentListView	owner;

	ShowLoadingTask(CommentListView commentlistview)
	{
		owner = commentlistview;
	}
}
