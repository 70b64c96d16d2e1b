/*
 * Pages through contacts matching a keyword in a pull-down list, then either returns the picked
 * contact to the calling activity or opens that contact's home page. setArguments supplies the
 * keyword and an optional category. loadPage sends a BL_SearchContact request, and
 * ContactSearchCallback passes the reply to the inherited updateHasMore and handleResult.
 * appendPage replaces the list with a non-empty result, appendMorePage adds to it, and reload
 * either fetches the first page behind a loading dialog or rebinds the adapter over the items
 * already held.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.adapter.FansAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.CommentListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.NewsItem;

public final class ContactSearchPage extends PullDownListView implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

	public ContactSearchPage(Activity activity)
	{
		super(activity);
		keyword = "";
		category = "";
		items = new ArrayList();
		// Any exception from adapter setup is discarded so construction continues; refreshList
		// tolerates a null adapter, and reload can run initAdapter again.
		try
		{
			initAdapter();
		}
		catch(Exception exception) { }
	}

	private void initAdapter()
	{
		adapter = new FansAdapter(activity, items);
		listView.setAdapter(adapter);
		pullDownView.enablePull();
	}

	@Override
	public final void loadPage(String index)
	{
		// The page index arrives as a string, with loadFirstPage passing ApiConstants.firstPage,
		// and the page size always comes from ApiConstants.pageSize.
		NetRequest xmlRequest = SoapRequestFactory.buildRequest(activity, "BL_SearchContact", new String[]
		{
				"UserID", "Key", "PageIndex", "PageCount"
		}, new String[]
		{
				UserSession.getInstance().accountNo, keyword, index, ApiConstants.pageSize
		});
		CommentListRequest taskRequest = new CommentListRequest(xmlRequest, activity);
		EnvelopeRequestTask mRequestTask = new EnvelopeRequestTask(activity, new ContactSearchCallback(this));
		mRequestTask.execute(new XmlResponse[]
		{
			taskRequest
		});
	}

	@Override
	public final void appendPage(ArrayList result)
	{
		// An empty result keeps the current list, so a search that finds nothing leaves the
		// earlier matches on screen.
		if(result.size() > 0)
		{
			items.clear();
			items.addAll(result);
		}
	}

	public final void setArguments(Object... args)
	{
		// Only the first two arguments are read; extra ones are ignored and missing ones keep
		// their current values. The keyword is run through WeiboUtils.wrapCdata before it is
		// stored, a step that setKeyword skips.
		for(int i = 0; i < args.length; i++)
		{
			if(i == 0)
			{
				keyword = (String) args[i];
				keyword = WeiboUtils.wrapCdata(keyword);
			}
			if(i == 1)
				category = (String) args[i];
		}

	}

	public final void setKeyword(String keyword2)
	{
		keyword = keyword2;
	}

	@Override
	public final void appendMorePage(ArrayList items2)
	{
		if(items2 != null && items2.size() > 0)
			items.addAll(items2);
	}

	public final void reload()
	{
		// With no items, a loading dialog is posted to the UI thread and the first page is
		// requested; otherwise a new adapter is bound over the items already held, with no
		// request.
		if(items.size() == 0)
		{
			activity.runOnUiThread(new ShowContactLoadingTask(this));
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
		loadPage(String.valueOf(ApiConstants.firstPage));
	}

	@Override
	public final void onClick(View view)
	{
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// List positions run one ahead of items, so a tap at position 1 reads items.get(0).
		NewsItem contact = (NewsItem) items.get(position - 1);
		// Without a category the picked contact is returned to the caller
		if(StringUtils.isEmpty(category))
		{
			// The contact's title and link go back as the user name and account extras.
			Intent intent = new Intent();
			intent.putExtra("UserName_Object", contact.title);
			intent.putExtra("UserAccount_Object", contact.link);
			ActivityNavigator.finishWithResult(activity, intent);
		} else
		{
			WeiboUtils.openPersonalHomePage(activity, contact.id, contact.title);
		}
	}

	private FansAdapter	adapter;
	private ArrayList	items;
	private String		keyword;
	private String		category;

}
