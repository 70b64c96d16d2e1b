/*
 * Shows a paged list of either fans or followed users of the user id passed in the intent; a
 * non-empty "isFans_String" extra selects fans. onCreate builds the views, shows a loading
 * indicator and asks for the first page. Pull-refresh and load-more set requestType and then call
 * requestList, and onRequestResult reads requestType to decide whether to replace, refresh or
 * append dataList. The fields requestType, pageIndex and hasMore carry state from a request to its
 * reply, and list changes after refresh or load-more are signalled to handler with message codes 1
 * and 2.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.common.hna.config.UserSession;
import com.common.hna.customview.PullDownListener;
import com.common.hna.customview.PullDownView;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.common.hna.network.LoadingUtil;
import com.drabera.weibo.adapter.AttentionAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.ChannelListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.NewsItem;

import java.util.ArrayList;

public class AttenFansListActivity extends Weibo_BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, PullDownListener {

	private Button leftButton;

	private LinearLayout backLayout;
	private Button refreshButton;
	private String userId;
	private boolean isFans;
	/**
	 * Page counter used only by load-more; reset to 0 after each successful refresh.
	 */
	private int pageIndex = 0;
	/**
	 * True when the last page came back full; it drives footer visibility and whether load-more
	 * advances pageIndex.
	 */
	private Boolean hasMore = true;
	AttentionAdapter adapter;
	// 0: first load, 1: pull refresh, 2: load more
	private int requestType;
	ArrayList dataList = new ArrayList();

	private Handler handler = new AttenFansListHandler(this);

	private PullDownView pullDownView;
	private ListView listView;

	private void postMessage(int what) {
		Message msg = handler.obtainMessage(what);
		msg.sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_fans_list);

		try {
			onInitView();
			LoadingUtil.showLoading(this, "");
			requestList(ApiConstants.firstPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestList(String pageIndex) {
		// SourceUserID is the logged-in account and UserID is the profile being listed.
		String type = isFans ? "Fans" : "Attent";
		String UserId = userId;
		String SourceUserId = UserSession.getInstance().accountNo;
		String PageCount = ApiConstants.pageSize;
		// Field names and values are paired by position, so both arrays must keep the same order.
		NetRequest req = SoapRequestFactory.buildRequest(AttenFansListActivity.this,
				"BL_GetSpecialInfo", new String[] { "UserID", "SourceUserID",
						"Type", "PageIndex", "PageCount" }, new String[] {
						UserId, SourceUserId, type, pageIndex, PageCount });

		executeRequest(new ChannelListRequest(req, AttenFansListActivity.this));
	}

	@Override
	public final void onInitView() {
		// isFans must be set here before the first requestList, which reads it.
		userId = getIntent().getStringExtra("UserId_Object");
		String isFansStr = getIntent().getStringExtra("isFans_String");
		if (StringUtils.isEmpty(isFansStr)) {
			isFans = false;
			setTitleText("关注人");
		} else {
			isFans = true;
			setTitleText("粉丝");
		}
		leftButton = this.getLeftButton1();
		backLayout = this.leftContainer1;
		backLayout.setOnClickListener(this);
		leftContainer2.setVisibility(View.GONE);

		refreshButton = this.getRightButton();
		refreshButton.setOnClickListener(this);
		pullDownView = (PullDownView) findViewById(R.id.pulldownview_list);
		leftButton.setOnClickListener(this);
		pullDownView.initView(this, true);
		listView = pullDownView.getListView();
		pullDownView.setLoadListener(this);
		pullDownView.showFooter();
		pullDownView.enablePull();
		listView.setOnItemClickListener(this);
		listView.setScrollbarFadingEnabled(true);
		listView.setSelector(R.drawable.bg_item_weibo_selector);
		listView.setCacheColorHint(0);
		listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
	}

	@Override
	public final void onRequestResult(XmlResponse request) {
		super.onRequestResult(request);
		if (request instanceof ChannelListRequest) {
			ChannelListRequest nlRequest = (ChannelListRequest) request;
			LoadingUtil.dismissLoading();
			// Only retCode "0" counts as success; any other code shows errorMsg and leaves the
			// list and pull state unchanged.
			if (nlRequest.retCode.equalsIgnoreCase("0")) {
				ArrayList nls = nlRequest.items;
				// A full page (at least defaultPageSize items) keeps hasMore true; one item fewer
				// sets it false and hides the footer.
				if (nls.size() >= ApiConstants.defaultPageSize) {
					hasMore = true;
				} else {
					hasMore = false;
					pullDownView.setFooterVisible(hasMore);
				}
				switch (requestType) {
				case 0:
					// The first load replaces the list reference and builds the adapter around it.
					this.dataList = nls;
					onInitData();
					break;
				case 1:
					// An empty refresh result keeps the old items instead of clearing the list.
					if (nls.size() > 0) {
						dataList.clear();
						dataList.addAll(nls);
					}
					pullDownView.finishRefresh();
					// The adapter is still null if the first load failed, so a refresh builds it
					// here.
					if (adapter == null) {
						onInitData();
					} else {
						postMessage(1);
					}
					// Resetting to 0 makes the next load-more request page "1".
					pageIndex = 0;
					break;
				case 2:
					if (nls.size() > 0) {
						dataList.addAll(nls);
					} else {
						pullDownView.setFooterVisible(hasMore);
					}
					pullDownView.finishLoading();
					postMessage(2);
					break;
				}
			} else {
				ToastUtil.showToastOnUiThread(AttenFansListActivity.this,
						nlRequest.errorMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == leftButton) {
			ActivityNavigator.finishWithSlideOut(this);
		} else if (arg0 == backLayout) {
			leftButton.performClick();
		} else if (arg0 == refreshButton) {
			onRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// position is offset by the list header
		NewsItem item = (NewsItem) dataList.get(arg2 - 1);
		WeiboUtils.openPersonalHomePage(this, item.id, item.title);
	}

	@Override
	public final void onInitData() {
		adapter = new AttentionAdapter(this, dataList, isFans);
		listView.setAdapter(adapter);
		// The pull view is always told there is more; only the footer follows hasMore.
		pullDownView.setHasMore(true);
		pullDownView.setFooterVisible(hasMore);
	}

	@Override
	public final void onRefresh() {
		// requestType is set before the request because onRequestResult reads it when the reply
		// arrives.
		requestType = 1;
		requestList(ApiConstants.firstPage);
	}

	@Override
	public final void onLoadMore() {
		requestType = 2;
		// After the first load, pageIndex is 0, so successive load-mores request "1", then "2";
		// the counter stays put once a short page has arrived.
		if (hasMore) {
			pageIndex++;
		}
		requestList(String.valueOf(pageIndex));
	}
}
