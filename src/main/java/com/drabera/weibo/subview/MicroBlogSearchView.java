/*
 * Pull-down list of microblog search results. setParams stores the keyword; loadFirstPage and
 * loadPage send the BL_SearchMicroBlog request, and MicroBlogSearchCallback hands the items back
 * through the base class's handleResult. handleResult calls appendPage or appendMorePage depending
 * on the load mode and then refreshes the adapter through the handler. items is the list given to
 * the adapter and is only changed in place, never replaced.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.weibo.adapter.WeiboListAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.KeyedUserListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.WeiboBean;

import java.util.ArrayList;

/**
 *  查找->微博->结果列表
 */
public final class MicroBlogSearchView extends PullDownListView implements OnClickListener, OnItemClickListener {
	public LayoutInflater searchInflater;

	private WeiboListAdapter adapter;
	private String keyword; // 查询关键字
	private ArrayList items;

	/**
	 * The base constructor runs initList before keyword and items are set here. Any exception from
	 * setupList is swallowed, which can leave adapter null; refreshList checks for that.
	 */
	public MicroBlogSearchView(Activity activity) {
		super(activity);
		keyword = "";
		items = new ArrayList();

		searchInflater = LayoutInflater.from(activity);
		try {
			setupList();
		}
		catch(Exception ex)
		{}
	}

	/**
	 * Builds a new adapter over the existing items list, so calling it again only re-attaches the
	 * current data.
	 */
	private void setupList() {
		adapter = new WeiboListAdapter(activity, items);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
	}

	/**
	 * The session's account is the UserID, the stored keyword is the Key, and the page size is
	 * always ApiConstants.pageSize; the callback is the only path back into this view.
	 */
	@Override
	public void loadPage(String pageIndex) {
		// 请求网络数据
		NetRequest request = SoapRequestFactory.buildRequest(activity, "BL_SearchMicroBlog", new String[] { "UserID", "Key", "PageIndex", "PageCount" }, new String[] { UserSession.getInstance().accountNo, keyword, pageIndex, ApiConstants.pageSize });
		EnvelopeRequestTask task = new EnvelopeRequestTask(activity, new MicroBlogSearchCallback(this));
		task.execute(new KeyedUserListRequest(request, activity));
	}

	@Override
	public void appendPage(ArrayList result) {
		// A refresh that returns no items keeps the previous results rather than clearing the
		// list.
		if (result.size() > 0) {
			items.clear();
			items.addAll(result);
		}
	}

	@Override
	public void setParams(Object... params) {
		// Only the first parameter is used. It must be a String and is wrapped by
		// WeiboUtils.wrapCdata before being sent as Key.
		for (int i = 0; i < params.length; i++) {
			Object obj = params[i];
			if (i == 0) {
				this.keyword = (String) obj;
				this.keyword = WeiboUtils.wrapCdata(this.keyword);
			}
		}
	}

	@Override
	public void appendMorePage(ArrayList result) {
		if (result != null && result.size() > 0) {
			items.addAll(result);
		}
	}

	public void onClick(View view) {

	}

	// 刷新列表数据
	public void refreshData() {
		// An empty list shows loading and fetches the first page; a filled list just gets a fresh
		// adapter without a request.
		if (items.size() == 0) {
			activity.runOnUiThread(new DismissProgressTask(this));
			loadFirstPage();
		} else
			setupList();
	}

	@Override
	public void refreshList() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void initList() {
		// 设置动作监听
		WeiboUtils.setupPullDownList(this, this, pullDownView, this.listView, true);
	}

	@Override
	public void loadFirstPage() {
		// 从首页开始加载
		listView.setSelection(0);
		loadPage(String.valueOf(ApiConstants.firstPage));
	}

	/**
	 * List positions are offset by one, so position 1 opens items[0].
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		WeiboBean weibo = (WeiboBean) items.get(position - 1);
		// 打开微博详情
		WeiboUtils.openWeiboDetail(activity, weibo, weibo.id, weibo.userId);
	}
}
