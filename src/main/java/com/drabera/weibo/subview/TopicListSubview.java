/*
 * Pull-down paged topic search list used to pick a topic. setKeyword sets the search text,
 * loadPage sends BL_SearchTopic through EnvelopeRequestTask, and TopicListCallback returns the
 * items through updateHasMore and handleResult. appendPage replaces the topics list the adapter
 * reads and appendMorePage extends it. Choosing a topic ends the activity with that topic's
 * content as the result.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.drabera.weibo.adapter.TopicAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.TypeListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.CommentBean2;

import java.util.ArrayList;

public final class TopicListSubview extends PullDownListView implements View.OnClickListener, AdapterView.OnItemClickListener{
	public TopicListSubview(Activity activity) {
		super(activity);
		inflater9 = LayoutInflater.from(activity);
		try {
			initAdapter();
		} catch (Exception e) {
		}
	}
	
	private void initAdapter() {
		adapter = new TopicAdapter(activity, topics);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
	}

	public LayoutInflater inflater9;
	
	private TopicAdapter adapter;
	
	private String keyword = "";
	
	private ArrayList topics = new ArrayList();

	/**
	 * Takes effect on the next loadPage; topics already loaded are not cleared.
	 */
	public void setKeyword(String key){
		keyword = key;
	}

	@Override
	public void initList() {
		WeiboUtils.setupPullDownList(this, this, this.pullDownView, this.listView, true);
	}
	
	/**
	 * Does not reset the list selection before loading.
	 */
	@Override
	public void loadFirstPage() {
		loadPage(String.valueOf(ApiConstants.firstPage));
	}

	@Override
	public void loadPage(final String pageIndex) {
		NetRequest r = null;
		Activity act = activity;
		String u = UserSession.getInstance().accountNo;
		String k = keyword;
		String pc = ApiConstants.pageSize;
		r = SoapRequestFactory.buildRequest(act, "BL_SearchTopic", new String[]{"UserID", "Key", "PageIndex", "PageCount"}, 
				new String[]{u, k, pageIndex, pc});
		EnvelopeRequestTask task = new EnvelopeRequestTask(
				activity, new TopicListCallback(this));
		TypeListRequest xmlReq = new TypeListRequest(r, activity);
		task.execute(new XmlResponse[]{xmlReq});
	}

	@Override
	public void refreshList(){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * An empty page leaves the previous topics shown.
	 */
	@Override
	public void appendPage(final ArrayList list) {
		//有数据
		if(list.size() > 0) {
			topics.clear();
			topics.addAll(list);
		}
	}

	@Override
	public void appendMorePage(final ArrayList list) {
		if(list != null && list.size() > 0){
			topics.addAll(list);
		}		
	}

	@Override
	public void onClick(View view) {
		//没有
	}
	
	/**
	 * With no topics, the loading indicator runs on the UI thread and page one is fetched;
	 * otherwise the adapter is rebound over the loaded topics.
	 */
	public void loadIfEmpty() {
		if(topics.size() == 0){
			activity.runOnUiThread(new TopicRefreshRunnable(this));
			loadFirstPage();
		} else {
			initAdapter();
		}
	}

	@Override
	public void onItemClick(AdapterView view, View currentView, int pos, long id) {
		// Position 1 maps to topics index 0. The chosen topic's content is returned as
		// Topic_Object through finishWithResult.
		CommentBean2 topic = (CommentBean2)topics.get(pos - 1);
		String tpc = topic.content;
		Intent intent = new Intent();
		intent.putExtra("Topic_Object", tpc);
		ActivityNavigator.finishWithResult(activity, intent);
	}
	
}
