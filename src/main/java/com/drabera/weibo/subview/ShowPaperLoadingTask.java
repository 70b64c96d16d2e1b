/*
 * A Runnable that shows a loading dialog with an empty message on FileMessagePage's activity;
 * reload posts it to the UI thread before the first request.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ShowPaperLoadingTask implements Runnable
{

	@Override
	public final void run()
	{
		LoadingUtil.showLoading(owner.activity, "");
	}

	final FileMessagePage	owner;

	ShowPaperLoadingTask(FileMessagePage filemessagepage)
	{
		owner = filemessagepage;
	}
}
