/*
 * Acts on SearchHistoryPage's long-press menu for one draft. Row 0 removes that draft by its id at
 * the stored list index. Row 1 asks WeiboUtils.clearDraft to clear the session account's drafts,
 * then empties the page's list and refreshes it.
 */
package com.drabera.weibo.subview;

import android.content.DialogInterface;

import com.common.hna.config.UserSession;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.DraftBean;

final class HistoryMenuClickListener implements DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
		case 0:
			owner.removeHistoryItem((new StringBuilder(String.valueOf(historyItem.draftId))).toString(), position);
			break;

		case 1:
			WeiboUtils.clearDraft(owner.activity, UserSession.getInstance().account);
			owner.items.clear();
			owner.refreshList();
			break;
		}
	}

	final SearchHistoryPage	owner;
	private final DraftBean	historyItem;
	private final int		position;

	HistoryMenuClickListener(SearchHistoryPage searchhistorypage, DraftBean draftbean, int i)
	{
		owner = searchhistorypage;
		historyItem = draftbean;
		position = i;
	}
}
