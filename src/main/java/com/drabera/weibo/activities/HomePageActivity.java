/*
 * Shows the microblog home screen, placing one of four list pages in pageContainer at a time; a
 * dialog opened by tapping the title chooses the page. Pages are created on first use, kept in
 * fields and reloaded on every switch, and currentPage points at the one shown so refreshList acts
 * on it. On create, the current date is stored in a static field and a load thread and a polling
 * thread are started. Polling replies arrive in onRequestResult, where a positive record count
 * updates the badge on the UI thread.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.hna.config.UserSession;
import com.common.hna.customview.MessageDialog;
import com.common.hna.customview.ScrollOverListView;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.DateUtils2;
import com.drabera.weibo.api2.PollingRequest;
import com.drabera.weibo.application.MyApplication;
import com.drabera.weibo.javabean.SendResult;
import com.drabera.weibo.subview.GroupBlogView;
import com.drabera.weibo.subview.HomeListPage;
import com.drabera.weibo.subview.HotMicroBlogPage;
import com.drabera.weibo.subview.MyMicroBlogPage;
import com.drabera.weibo.subview.PullDownListView;

import java.util.ArrayList;
import java.util.Date;

public class HomePageActivity extends Weibo_BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private PullDownListView currentPage;
	private LinearLayout pageContainer, titleLayout;

	private Button commentButton, backButton, refreshButton;

	private ImageView arrowIcon;

	MyApplication app2;
	LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);

	private int currentTab = 0;
	private HomeListPage freshNewsPage;
	private HotMicroBlogPage hotWeiboPage;
	private GroupBlogView workCirclePage;
	private MyMicroBlogPage myWeiboPage;
	String[] titles = {"新鲜事", "热门微博", "工作圈", "我的微博"};
	
	/**
	 * Static, so one value is shared by all instances; onCreate and setCurrentDate replace it.
	 */
	public static String currentDate = "";
	
	/**
	 * 120 * 1000 milliseconds, i.e. two minutes.
	 */
	public final int refreshIntervalMs = 120 * 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_homepage_weibo_list);
		
		currentDate = DateUtils2.formatDate(new Date());//传给service消息数量
		new HomePageLoadThread(this).start();//触发消息获取
		
		try {
			// onInitView has to run before showPage, which empties pageContainer; an exception
			// here is only printed and showPage still runs.
			new HomePagePollThread(this).start();//轮询
			try {
				onInitView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showPage(currentTab);
	}
	/**
	 * 切换到指定页
	 */
	static void selectPage(HomePageActivity activity, int index) {
		activity.showPage(index);
	}
	private void showPage(int nowTab){
		// An index other than 0 to 3 leaves the container empty and keeps the previous
		// currentPage.
		pageContainer.removeAllViews();
		switch (nowTab) {
			case 0:
				currentTab=0;
				if(freshNewsPage==null){
					freshNewsPage=new HomeListPage(this);
				}
				currentPage=freshNewsPage;
				freshNewsPage.reload();
				pageContainer.addView(freshNewsPage.rootView,pageLayoutParams);
				break;
			case 1:
				currentTab=1;
				if(hotWeiboPage==null){
					hotWeiboPage=new HotMicroBlogPage(this);
				}
				currentPage=hotWeiboPage;
				hotWeiboPage.reload();
				pageContainer.addView(hotWeiboPage.rootView,pageLayoutParams);
				break;
			case 2:
				currentTab=2;
				if(workCirclePage==null){
					workCirclePage=new GroupBlogView(this);
				}
				currentPage=workCirclePage;
				// The work-circle page uses refresh where the other three pages use reload.
				workCirclePage.refresh();
				pageContainer.addView(workCirclePage.rootView,pageLayoutParams);
				break;
			case 3:
				currentTab=3;
				if(myWeiboPage==null){
					myWeiboPage=new MyMicroBlogPage(this);
					// The account number is set only when the page is first created.
					myWeiboPage.setArgs(UserSession.getInstance().accountNo);
				}
				currentPage=myWeiboPage;
				myWeiboPage.reload();
				pageContainer.addView(myWeiboPage.rootView,pageLayoutParams);
				break;
		}
		
	}
	public static void setCurrentDate(String date) {
		HomePageActivity.currentDate = date;
	}

	
	@Override
	public final void onInitView() {
		app2 = (MyApplication) getApplication();
		setTitleText("新鲜事");
		titleLayout = (LinearLayout) findViewById(R.id.layout_title_center);
		titleView.setOnTouchListener(this);
		pageContainer = (LinearLayout) findViewById(R.id.addPullViewLayout);
		titleView.setOnClickListener(this);
		arrowIcon = (ImageView) findViewById(R.id.bg_little_arrow);
		arrowIcon.setVisibility(View.VISIBLE);
		backButton = getLeftButton1();
		backButton.setBackgroundResource(R.drawable.btn_backhome_selector);
		commentButton = getLeftButton2();
		refreshButton = getRightButton();
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
	}

	@Override
	public final void onRequestResult(XmlResponse xmlResponse) {
		super.onRequestResult(xmlResponse);
		if (xmlResponse instanceof PollingRequest) {
			try {
				PollingRequest pr = (PollingRequest) xmlResponse;
				// 当前post成功
				if (pr.retCode.equalsIgnoreCase("0")) {
					ArrayList<SendResult> results = pr.items;
					if (results != null && results.size() > 0) {
						SendResult result = results.get(0);
						if (result != null&&result.recordCount != null) {
							int count=Integer.parseInt(result.recordCount);
							if(count >0){
								runOnUiThread(new HomeBadgeUpdater(this,count));
							}
							
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onInitData() {
	}
	/**
	 * 刷新方法
	 */
	public final void refreshList(){
		try{
			((ScrollOverListView)currentPage.listView).startRefreshing();
			currentPage.onRefresh();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 重置主页Tab红色更新标记
	 */
	public final void resetTitle() {
		// This is the unread-count label that HnaWeibo_MainTabActivity registers for its first
		// tab.
		app2.getView().setText("");
		app2.getView().setVisibility(View.INVISIBLE);
		app2.resetCount();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The pressed background shows on down and the normal one on up; returning false lets the
		// tap on titleView still reach onClick.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			titleLayout.setBackgroundResource(R.drawable.bg_fresh_title_unselected);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			titleLayout.setBackgroundResource(R.drawable.bg_fresh_title_selected);
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == commentButton) {
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("isWeibo_String", "true");
			ActivityNavigator.startActivityWithAnim(this, intent, false);
		} else if (v == refreshButton) {
			refreshList();
		} else if(v == titleView){
			// titles follow the same order as the showPage cases, 0 to 3.
			new MessageDialog(HomePageActivity.this,"请选择",titles,new HomePageMenuListener(this));
		}
	}
}
