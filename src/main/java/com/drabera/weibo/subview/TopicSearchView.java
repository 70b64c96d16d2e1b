/*
 * Pull-down list of topic search results. setParams stores the keyword, and loadPage sends it as
 * Type to BL_SearchTopicListByType. TopicSearchCallback returns the items through handleResult,
 * which calls appendPage or appendMorePage depending on the load mode and then refreshes the
 * adapter. The items list handed to TopicAdapter is only modified in place.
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
import com.drabera.weibo.adapter.TopicAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.TypeListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.CommentBean2;

import java.util.ArrayList;

/**
 *  查找->话题->结果列表
 */
public final class TopicSearchView extends PullDownListView implements OnClickListener, OnItemClickListener {
	public LayoutInflater topicInflater;

	private TopicAdapter adapter;
	private String keyword; // 查询关键字
	private ArrayList items;

	/**
	 * The base constructor runs initList before keyword and items are assigned here. An exception
	 * from setupList is swallowed, leaving adapter null, which refreshList tolerates.
	 */
	public TopicSearchView(Activity activity) {
		super(activity);
		keyword = "";
		items = new ArrayList();

		topicInflater = LayoutInflater.from(activity);
		try {
			setupList();
		}
		catch(Exception ex)
		{}
	}

	private void setupList() {
		adapter = new TopicAdapter(activity, items);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
	}

	@Override
	public void loadPage(String pageIndex) {
		// 请求网络数据
		NetRequest request = SoapRequestFactory.buildRequest(activity, "BL_SearchTopicListByType", new String[] { "UserID", "Type", "PageIndex", "PageCount" }, new String[] { UserSession.getInstance().accountNo, keyword, pageIndex, ApiConstants.pageSize });
		EnvelopeRequestTask task = new EnvelopeRequestTask(activity, new TopicSearchCallback(this));
		task.execute(new TypeListRequest(request, activity));
	}

	@Override
	public void appendPage(ArrayList result) {
		// A refresh that returns nothing keeps the previous topics on screen.
		if (result.size() > 0) {
			items.clear();
			items.addAll(result);
		}
	}

	@Override
	public void setParams(Object... params) {
		// Only the first parameter is read, as a String, and unlike the microblog search it is
		// sent without CDATA wrapping.
		for (int i = 0; i < params.length; i++) {
			Object obj = params[i];
			if (i == 0)
				this.keyword = (String) obj;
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
		// With no items it shows loading and requests the first page; otherwise it only
		// re-attaches a new adapter to the current items.
		if (items.size() == 0) {
			activity.runOnUiThread(new TopicDismissProgressTask(this));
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
		// Unlike the microblog search, the list is not scrolled back to the top before loading.
		loadPage(String.valueOf(ApiConstants.firstPage));
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions are offset by one, so position 1 opens items[0]; the topic is opened by the
		// bean's author with an empty second argument.
		CommentBean2 bean = (CommentBean2) items.get(position - 1);
		WeiboUtils.openTopicWeibo(activity, bean.author, "");
	}
}
