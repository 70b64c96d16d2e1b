/*
 * Lists locally stored drafts in a list with pulling disabled, so nothing is fetched over the
 * network. setArguments sets the key that loadPage passes to DraftDao.getDraftsByUser, and a
 * non-empty result goes to the inherited handleResult. A tap remembers the draft and opens it in
 * the editor. A long press opens a two-row menu whose HistoryMenuClickListener either removes one
 * draft through removeHistoryItem or clears the account's drafts.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.common.hna.customview.MessageDialog;
import com.common.hna.network.LoadingUtil;
import com.drabera.weibo.adapter.DraftAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.draft.DraftDao;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.DraftBean;

public final class SearchHistoryPage extends PullDownListView implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{

	public SearchHistoryPage(Activity activity)
	{
		super(activity);
		keyword = "";
		items = new ArrayList();
		try
		{
			initAdapter();
		}
		catch(Exception exception) { }
	}

	private void initAdapter()
	{
		adapter = new DraftAdapter(activity, items);
		listView.setAdapter(adapter);
		pullDownView.disablePull();
	}

	@Override
	public final void loadPage(String index)
	{
		ArrayList dbs = DraftDao.getInstance(activity).getDraftsByUser(keyword);
		// A null or empty query result is skipped, leaving the current items, and the loading
		// dialog is dismissed either way.
		if(dbs != null && !dbs.isEmpty())
			handleResult(dbs);
		LoadingUtil.dismissLoading();
	}

	public final void removeHistoryItem(String rowId, int adapterPosition)
	{
		try
		{
			// The draft is removed from storage before its list row; if removeDraft throws, the
			// error is discarded and the row stays in the list.
			WeiboUtils.removeDraft(activity, rowId);
			items.remove(adapterPosition);
			refreshList();
		}
		catch(Exception exception) { }
	}

	@Override
	public final void appendPage(ArrayList result)
	{
		if(result.size() > 0)
		{
			items.clear();
			items.addAll(result);
		}
	}

	public final void setArguments(Object... args)
	{
		for(int i = 0; i < args.length; i++)
			if(i == 0)
				keyword = (String) args[i];

	}

	@Override
	public final void appendMorePage(ArrayList items2)
	{
		if(items2 != null && items2.size() > 0)
			items.addAll(items2);
	}

	public final void reload()
	{
		if(items.size() == 0)
		{
			loadFirstPage();
		} else
		{
			initAdapter();
		}
	}

	@Override
	public final void refreshList()
	{
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public final void initList()
	{
		WeiboUtils.setupPullDownList(this, this, pullDownView, listView, false);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public final void loadFirstPage()
	{
		listView.setSelection(0);
		loadPage(String.valueOf(ApiConstants.firstPage));
	}

	@Override
	public final void onClick(View view)
	{
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// Positions run one ahead of items, so position 1 is items.get(0); selectedPosition keeps
		// the item index and selectedId keeps the draft id as a string.
		DraftBean draft = (DraftBean) items.get(position - 1);
		selectedPosition = position - 1;
		selectedId = (new StringBuilder(String.valueOf(draft.draftId))).toString();
		// A tap records the selection and opens the draft in the editor; a sent draft is removed
		// by the host's onActivityResult.
		WeiboUtils.openDraftEditor(activity, draft.draftId);
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id)
	{
		// The item index, not the raw position, goes to HistoryMenuClickListener, which later
		// removes that index from items.
		int selectedIndex = position - 1;
		DraftBean item = (DraftBean) items.get(selectedIndex);
		String array[] = null;
		String folderTitle = "请选择";
		array = (new String[]
		{
				"删除草稿", "清空草稿箱"
		});
		new MessageDialog(activity, folderTitle, array, new HistoryMenuClickListener(this, item, selectedIndex));
		// Returns true, so the long press is reported as consumed.
		return true;
	}

	public String								selectedId;
	public int									selectedPosition;
	ArrayList									items;
	private DraftAdapter						adapter;
	private String								keyword;
}
