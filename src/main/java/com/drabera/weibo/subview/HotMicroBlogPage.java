/*
 * Pull-down list page of weibo entries fetched with the "HotMicroBlog" list type for the signed-in
 * account. Results come back through HotResponseHandler, which calls updateHasMore and
 * handleResult on this page. The adapter wraps the items list directly, so refreshes and appended
 * pages appear once refreshList notifies it. A first load records no date, and a refresh does not
 * touch the activity title.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.common.hna.request.WeiboRequests;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.XmlResponse;
import com.common.hna.config.UserSession;
import com.drabera.weibo.adapter.WeiboListAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.javabean.WeiboBean;
import com.drabera.weibo.api2.KeyedUserListRequest;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

public final class HotMicroBlogPage extends PullDownListView implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ArrayList items = new ArrayList();
	private WeiboListAdapter adapter;
	public LayoutInflater inflater3;

	public HotMicroBlogPage(Activity activity) {
		super(activity);

		inflater3 = LayoutInflater.from(activity);
		// Any exception from setupAdapter is swallowed and adapter stays null, which refreshList
		// checks for.
		try {
			setupAdapter();
		} catch (Exception e) {}
	}

	private void setupAdapter() {
		adapter = new WeiboListAdapter(activity, items);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
	}

	@Override
	public final void loadPage(final String pageNum) {
	    NetRequest netRequest = WeiboRequests.getWeiboList(activity, UserSession.getInstance().accountNo, pageNum, ApiConstants.pageSize, "HotMicroBlog");
	    new EnvelopeRequestTask(activity, new HotResponseHandler(this)).execute(new XmlResponse[] { new KeyedUserListRequest(netRequest, activity) });
	}

	@Override
	public final void appendPage(final ArrayList refreshList) {
		// A non-empty refresh replaces all items, while an empty one leaves the list as it was.
		if (refreshList.size() > 0) {
		    items.clear();
		    items.addAll(refreshList);
		}
	}

	@Override
	public final void appendMorePage(final ArrayList moreList) {
		if (moreList != null && moreList.size() > 0) {
		    items.addAll(moreList);
		}
	}

	public final void reload() {
	    // With no items yet, a loading indicator is posted to the parent activity and the first
	    // page is fetched. Otherwise the adapter is rebuilt over the held items and has-more is
	    // set back to true.
	    if (items.size() == 0) {
	        activity.getParent().runOnUiThread(new HotLoadingRunnable(this));
			loadFirstPage();
		} else {
			setupAdapter();
		}
	}

	@Override
	public final void refreshList() {
	    if (adapter != null) {
	        adapter.notifyDataSetChanged();
	    }
	}

	@Override
	public final void initList() {
        WeiboUtils.setupPullDownList(this, this, pullDownView, listView, true);
	}

	@Override
	public final void onClick(View v) {}

	@Override
	public final void loadFirstPage() {
	    listView.setSelection(0);
	    loadPage(String.valueOf(ApiConstants.firstPage));
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int i, long arg3) {
		// List position i maps to items[i - 1], so position 1 opens the first entry.
		final WeiboBean blog = (WeiboBean) items.get(i - 1);
		WeiboUtils.openWeiboDetail(
		        activity, blog, blog.id, blog.userId);
	}
}
