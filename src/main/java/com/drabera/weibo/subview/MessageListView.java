/*
 * A pull-down list of the user's left messages. loadPage sends a SOAP request built from userId
 * and fileClass (both set by setParams), and a response handler passes the results back.
 * appendPage replaces the shared messages list and appendMorePage extends it; the adapter reads
 * that same list, and refreshList redraws it. Tapping a row opens the message's file detail.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.adapter.CommentAdapter2;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.SearchRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ArticleBean;
import com.drabera.weibo.javabean.CommentBean;

import java.util.ArrayList;

public final class MessageListView extends PullDownListView implements OnClickListener, OnItemClickListener {
	private String userId = "";
	private String fileClass = "";
	private CommentAdapter2 adapter;
	private ArrayList messages = new ArrayList();
	public LayoutInflater layoutInflater;

	public MessageListView(Activity activity) {
		super(activity);
		layoutInflater = LayoutInflater.from(activity);
		// Any exception from building the adapter is dropped, so the view can exist with no
		// adapter; refreshList checks for null for this reason.
		try {
			initAdapter();
		} catch (Exception localException) {
		}
	}

	private void initAdapter() {
		// The adapter gets the messages list itself, so appendPage and appendMorePage change what
		// it shows without a new adapter.
		this.adapter = new CommentAdapter2(this.activity, this.messages, true);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
	}

	@Override
	public final void loadPage(String pageIndex) {
		NetRequest req = SoapRequestFactory.buildRequest(activity,
				"BL_GetMyLeavedMessageList",
				new String[] { "UserID", "FileClass", "PageIndex", "PageCount" },
				new String[] { userId, fileClass, pageIndex, ApiConstants.pageSize });
		// pageIndex is sent as text, and the page size always comes from ApiConstants, so every
		// request asks for the same number of rows.
		new EnvelopeRequestTask(activity, new HomeFeedResponseHandler(this)).execute(new XmlResponse[] { new SearchRequest(req, activity) });
	}

	@Override
	public final void appendPage(ArrayList list) {
		// An empty result keeps the old rows instead of clearing them. list must not be null here,
		// unlike appendMorePage, which also accepts null.
		if(list.size() > 0){
			messages.clear();
			messages.addAll(list);
		}
	}
	

	@Override
	public final void setParams(Object... arr) {
		for (int j = 0; j < arr.length; j++){
			if (j == 0) userId = (String) arr[j];
			if (j == 1) fileClass = (String) arr[j];
		}
	}



	@Override
	public final void appendMorePage(ArrayList list) {
		if (list != null && list.size() > 0) this.messages.addAll(list);
	}

	@Override
	public final void onClick(View v) {
	}

	public final void reload() {
		if (messages.size() == 0) {
			// With no data yet, the loading indicator is posted to the UI thread and the first
			// page is fetched; otherwise a new adapter is set over the rows already held.
			activity.runOnUiThread(new ToastRunnable(this));
			loadFirstPage();
		} else {
			initAdapter();
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is offset by one, so list position 1 maps to messages index 0. Only title,
		// paperId and format are copied into the ArticleBean that opens the detail screen.
		CommentBean feedMessage = (CommentBean) messages.get(position - 1);
		ArticleBean file = new ArticleBean();
		file.title = feedMessage.title;
    	file.paperId = feedMessage.paperId;
    	file.format = feedMessage.format;
		WeiboUtils.openFileDetail(activity, file, fileClass);
	}
	
	@Override
	public final void refreshList() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public final void initList() {
		Activity localActivity = activity;
		WeiboUtils.setupPullDownList(this, this, pullDownView, listView, true);
	}

	@Override
	public final void loadFirstPage() {
		listView.setSelection(0);
		// The list scrolls to the top before the first page is requested.
		loadPage(String.valueOf(ApiConstants.firstPage));
	}
}
