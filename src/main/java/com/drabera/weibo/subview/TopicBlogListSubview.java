/*
 * Pull-down paged list of posts for one topic, fetched over SOAP by topic id and type. loadPage
 * sends the request, and TopicBlogListCallback returns the items through updateHasMore and
 * handleResult. appendPage replaces the weibos list the adapter reads and appendMorePage extends
 * it. Tapping a post opens its detail screen.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.adapter.WeiboListAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.KeyedUserListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.WeiboBean;

import java.util.ArrayList;

public final class TopicBlogListSubview extends PullDownListView implements View.OnClickListener, AdapterView.OnItemClickListener{
	public TopicBlogListSubview(Activity activity) {
		super(activity);
		try {
			initAdapter();
		} catch (Exception e) {
		}
	}
	
	/**
	 * The adapter reads weibos directly, so list changes appear once refreshList notifies it.
	 */
	private void initAdapter() {
		adapter = new WeiboListAdapter(activity, weibos);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
	}

	
	private WeiboListAdapter adapter;
	
	private String topicId = "";
	private String type = "";
	
	private ArrayList weibos = new ArrayList();

	/**
	 * Reads positional strings: topic id, then type. A field with no argument keeps its value,
	 * which is empty by default.
	 */
	@Override
	public void setParams(Object ...args){
		for(int i = 0 ; i < args.length ; i++){
			if(i == 0){
				topicId = (String)args[i];
			}
			
			if(i == 1){
				type = (String)args[i];
			}
		}
	}

	@Override
	public void initList() {
		WeiboUtils.setupPullDownList(this, this, this.pullDownView, this.listView, true);
	}
	
	@Override
	public void loadFirstPage() {
		listView.setSelection(0);
		loadPage(String.valueOf(ApiConstants.firstPage));
	}

	/**
	 * The request also carries the signed-in account number and ApiConstants.pageSize as the page
	 * count.
	 */
	@Override
	public void loadPage(final String pageIndex) {
		NetRequest r = null;
		Activity act = activity;
		String u = UserSession.getInstance().accountNo;
		String tid = topicId;
		String tp = type;
		String pc = ApiConstants.pageSize;
		r = SoapRequestFactory.buildRequest(act, 
				"BL_GetTopicBlogList", 
				new String[]{"UserID", "TopicID", "Type", "PageIndex", "PageCount"}, 
				new String[]{u, tid, tp, pageIndex, pc});
		EnvelopeRequestTask task = new EnvelopeRequestTask(
				activity, new TopicBlogListCallback(this));
		KeyedUserListRequest xmlReq = new KeyedUserListRequest(r, activity);
		task.execute(new XmlResponse[]{xmlReq});
	}

	@Override
	public void refreshList(){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * An empty page keeps the current posts instead of clearing them.
	 */
	@Override
	public void appendPage(final ArrayList list) {
		//有数据
		if(list.size() > 0) {
			weibos.clear();
			weibos.addAll(list);
		}
	}

	@Override
	public void appendMorePage(final ArrayList list) {
		if(list != null && list.size() > 0){
			weibos.addAll(list);
		}		
	}

	@Override
	public void onClick(View view) {
		//没有
	}
	
	/**
	 * With no posts, the loading indicator runs on the UI thread and page one is fetched;
	 * otherwise the adapter is rebound over the existing posts.
	 */
	public void loadIfEmpty() {
		if(weibos.size() == 0){
			activity.runOnUiThread(new TopicBlogRefreshRunnable(this));
			loadFirstPage();
		} else {
			initAdapter();
		}
	}

	@Override
	public void onItemClick(AdapterView view, View currentView, int pos, long id) {
		// Position 1 maps to weibos index 0, so one row is expected ahead of the first post.
		WeiboBean weibo = (WeiboBean)weibos.get(pos - 1);
		WeiboUtils.openWeiboDetail(this.activity, weibo, weibo.id, weibo.userId);
	}
}
