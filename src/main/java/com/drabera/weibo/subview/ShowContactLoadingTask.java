/*
 * A Runnable that shows a loading dialog with an empty message on ContactSearchPage's activity;
 * reload posts it to the UI thread before the first search.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class ShowContactLoadingTask implements Runnable
{

	@Override
	public final void run()
	{
		LoadingUtil.showLoading(owner.activity, "");
	}

	final ContactSearchPage	owner;

	ShowContactLoadingTask(ContactSearchPage contactsearchpage)
	{
		owner = contactsearchpage;
	}
}
