/*
 * Shows the messages left on one file in a pull-down list, fetched from the server page by page.
 * setArguments selects the paper id and file class. loadPage sends a BL_GetFileLeavedMessageList
 * request, and FileMessageCallback hands the reply to the inherited updateHasMore and
 * handleResult. appendPage replaces the list with a non-empty result and appendMorePage adds to
 * it. reload either fetches the first page behind a loading dialog or rebinds the adapter over the
 * items already held. Taps and clicks do nothing.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.adapter.CommentAdapter2;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.SearchRequest;
import com.drabera.weibo.helper.WeiboUtils;

public final class FileMessagePage extends PullDownListView implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

	public FileMessagePage(Activity activity)
	{
		super(activity);
		paperId = "";
		fileClass = "";
		items = new ArrayList();
		// Exceptions from adapter setup are discarded so construction continues; refreshList
		// checks for a null adapter.
		try
		{
			initAdapter();
		}
		catch(Exception exception) { }
	}

	private void initAdapter()
	{
		adapter = new CommentAdapter2(activity, items, false);
		listView.setAdapter(adapter);
		pullDownView.enablePull();
	}

	@Override
	public final void loadPage(String index)
	{
		NetRequest xmlRequest = SoapRequestFactory.buildRequest(activity, "BL_GetFileLeavedMessageList", new String[]
		{
				"UserID", "PaperId", "FileClass", "PageIndex", "PageCount"
		}, new String[]
		{
				UserSession.getInstance().accountNo, paperId, fileClass, index,
				ApiConstants.pageSize
		});
		SearchRequest taskRequest = new SearchRequest(xmlRequest, activity);
		EnvelopeRequestTask mRequestTask = new EnvelopeRequestTask(activity, new FileMessageCallback(this));
		mRequestTask.execute(new XmlResponse[]
		{
			taskRequest
		});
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
		// Index 0 is the paper id and index 1 the file class; other positions are ignored, and
		// missing ones keep their current values.
		for(int i = 0; i < args.length; i++)
		{
			if(i == 0)
				paperId = (String) args[i];
			if(i == 1)
				fileClass = (String) args[i];
		}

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
			activity.runOnUiThread(new ShowPaperLoadingTask(this));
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
		WeiboUtils.setupPullDownList(this, this, pullDownView, listView, true);
	}

	@Override
	public final void loadFirstPage()
	{
		// The list scrolls back to the top before the first page is requested.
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
	}

	private CommentAdapter2	adapter;
	private ArrayList		items;
	private String			paperId;
	private String			fileClass;
}
