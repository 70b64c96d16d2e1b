/*
 * Profile page for a user: a PersonInfoView header sits above a pull-down list of that user's
 * weibo. The user comes from intent extras and falls back to the signed-in account, and isOwnPage
 * chooses the title. loadData fills the header and starts PersonalHomePageThread. requestWeibo
 * sends a paged list request whose reply reaches onRequestResult, which replaces the list
 * (loadMode 1, from onRefresh) or appends to it (loadMode 2, from onLoadMore) and then posts
 * message 1 or 2 to the handler. Tapping an item opens the weibo detail.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.os.Handler;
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
import com.common.hna.net.NetRequest;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.common.hna.request.WeiboRequests;
import com.drabera.weibo.adapter.WeiboListAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.KeyedUserListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.WeiboBean;
import com.drabera.weibo.subview.PersonInfoView;

import java.util.ArrayList;

public class PersonalHomePageActivity extends Weibo_BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullDownListener {
	private PersonInfoView headerView;
	private ListView listView;
	private PullDownView pullDownView;
	private Button backButton;
	private Button reloadButton;
	private boolean isOwnPage = true;

	private String userId = "";
	private String userName = "";
	// 请求类型
	private int loadMode;

	private Handler handler = new PersonalHomePageHandler(this);

	private WeiboListAdapter adapter;
	// 微博列表
	ArrayList weiboList = new ArrayList();
	/**
	 * Page counter that is reset to 0 after a refresh and raised by onLoadMore only when the last
	 * reply reported more data.
	 */
	private int page = 0;

	/**
	 * True when the last successful reply held at least ApiConstants.defaultPageSize items.
	 */
	private Boolean hasMore = false;
	Boolean showBackHome;

	private LinearLayout titleLayout;

	// 消息处理
	private void sendMessage(int i) {
		handler.obtainMessage(i).sendToTarget();
	}

	// 请求用户微博
	private void requestWeibo(String page) {
		NetRequest netRequest = WeiboRequests.getWeiboList(this,
				userId, page, ApiConstants.pageSize,
				ApiConstants.myType);
		// The reply object is a KeyedUserListRequest, which is the type onRequestResult checks
		// for.
		executeRequest(new KeyedUserListRequest(netRequest, this));
	}

	@Override
	public final void onInitView() {
		backButton = getLeftButton1();
		backButton.setOnClickListener(this);
		titleLayout = leftContainer1;
		titleLayout.setOnClickListener(this);
		reloadButton = getRightButton();
		reloadButton.setOnClickListener(this);

		// Defaults to true when the extra is missing; true switches the back button to the
		// back-home background.
		showBackHome = getIntent().getBooleanExtra("Boolean_Object", true);
		if (showBackHome) {
			backButton.setBackgroundResource(R.drawable.btn_backhome_selector);
		}
		userId = getIntent().getStringExtra("UserId_Object");
		userName = getIntent().getStringExtra("UserName_Object");

		leftContainer2.setVisibility(View.GONE);

		// An empty userId means the signed-in user's own page; an id that matches the session
		// account also counts as the own page.
		if (StringUtils.isEmpty(userId)) {
			userId = UserSession.getInstance().accountNo;
			userName = UserSession.getInstance().accountName;
			isOwnPage = true;
			setTitleText("个人主页");
		} else {
			if (userId.equals(UserSession.getInstance().accountNo)) {
				isOwnPage = true;
				setTitleText("个人主页");
			} else {
				isOwnPage = false;
				setTitleText("他的主页");
			}
		}
		headerView = new PersonInfoView(this, userId, userName, isOwnPage);
		pullDownView = (PullDownView) findViewById(R.id.pulldownview_list);
		pullDownView.initView(this, true);
		listView = pullDownView.getListView();
		// The profile header goes in as a list header view, so list positions are offset from
		// weiboList indexes.
		listView.addHeaderView(headerView.rootView, null, true);

		pullDownView.setLoadListener(this);
		pullDownView.setHasMore(false);
		// Pulling and the footer start disabled; onInitData and later replies turn the footer on
		// as hasMore allows.
		pullDownView.disablePull();
		pullDownView.hideFooter();

		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.bg_item_weibo_selector);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(this);
		listView.setScrollbarFadingEnabled(true);
		listView.setCacheColorHint(0);
		listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);

		onInitData();
		loadData();
	}

	@Override
	public final void onRequestResult(XmlResponse netResponse) {
		super.onRequestResult(netResponse);
		LoadingUtil.dismissLoading();
		if (netResponse instanceof KeyedUserListRequest) {
			KeyedUserListRequest dataResponse = (KeyedUserListRequest) netResponse;
			LoadingUtil.dismissLoading();
			// A retCode of "0" means success; any other code shows the server message in a toast
			// and leaves the list unchanged.
			if (dataResponse.retCode.equalsIgnoreCase("0")) {
				ArrayList dataSet = dataResponse.items;
				if (dataSet != null) {
					// Example: a full page (size ≥ defaultPageSize) sets hasMore and shows the
					// footer; a shorter page hides it.
					if (dataSet.size() >= ApiConstants.defaultPageSize) {
						hasMore = true;
						pullDownView.setFooterShown(hasMore);
					} else {
						hasMore = false;
						pullDownView.setFooterVisible(hasMore);
					}
				}
				switch (loadMode) {
				case 1:
					// An empty refresh result keeps the old list; onInitData then builds a new
					// adapter over weiboList either way.
					if (dataSet != null && dataSet.size() > 0) {
						weiboList.clear();
						weiboList.addAll(dataSet);
					}
					onInitData();
					pullDownView.finishRefresh();
					sendMessage(1);
					page = 0;
					break;
				case 2:
					if (dataSet != null && dataSet.size() > 0) {
						weiboList.addAll(dataSet);
					}
					pullDownView.finishLoading();
					sendMessage(2);
					break;
				}

			} else {
				ToastUtil.showToastOnUiThread(this, dataResponse.retMsg,Toast.LENGTH_SHORT, Gravity.CENTER);
			}
		}
	}

	@Override
	public final void onRefresh() {
		loadMode = 1;
		requestWeibo(ApiConstants.firstPage);
	}

	@Override
	public final void onInitData() {
		adapter = new WeiboListAdapter(this, weiboList);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
		pullDownView.setFooterVisible(hasMore);
	}

	@Override
	public final void onLoadMore() {
		loadMode = 2;
		// Example: after a full page, page goes from 0 to 1 and "1" is requested; after a short
		// page, the current page number is sent unchanged.
		if (hasMore) {
			page++;
		}
		requestWeibo(String.valueOf(page));
	}

	public final void loadData() {
		headerView.loadInfo();
		new PersonalHomePageThread(this).start();
	}

	public final void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showBackHome.booleanValue();
	}

	@Override
	public void onClick(View v) {
		if (v == reloadButton) {
			loadData();
		} else if (v == backButton) {
			onBackPressed();
		} else if (v == titleLayout) {
			backButton.performClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_personal_homepage);
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
		// Positions below 2 are ignored; position 2 maps to weiboList index 0.
		int itemIndex = position - 2;
		if (itemIndex < 0) {
			return;
		}
		WeiboBean weiboBean = (WeiboBean) weiboList.get(itemIndex);
		WeiboUtils.openWeiboDetail(this, weiboBean, weiboBean.id, weiboBean.userId);
	}
}
