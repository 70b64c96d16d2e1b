/*
 * Builds the main tab screen from the parallel arrays in HomePageDataLoader: each index gives a
 * tab label, icon and activity, and the index string is the tab tag. The first tab's unread-count
 * view is handed to MyApplication, where HomePageActivity.resetTitle later clears it. A push
 * message in the intent picks the starting tab; for comments, the messages tab activity is also
 * passed to a delayed runnable.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drabera.weibo.api.HomePageDataLoader;
import com.drabera.weibo.application.MyApplication;
import com.drabera.weibo.push.PushMsg;

/**
 * 主Tab界面
 */
public class HnaWeibo_MainTabActivity extends TabActivity implements TabHost.OnTabChangeListener {
	/**
	 * Static, so one value is shared by all instances; each onCreate replaces it.
	 */
	public static TabHost tabHost;
	boolean[] tabSelected = new boolean[4];
	MyApplication app;

	/**
	 * 标记当前选中的Tab
	 */
	static void selectTab(HnaWeibo_MainTabActivity activity, int index) {
		// Indexes outside the array are ignored; otherwise exactly one flag is set, e.g. index 2
		// gives false, false, true, false.
		if (index >= 0 && index < activity.tabSelected.length) {
			for (int i = 0; i < activity.tabSelected.length; i++) {
				if (i == index) {
					activity.tabSelected[i] = true;
				} else {
					activity.tabSelected[i] = false;
				}
			}
		}
	}

	@Override
	public void onTabChanged(String arg0) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_weibo_tabs_main);
		app = (MyApplication) getApplication();
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		for (int i = 0; i < HomePageDataLoader.tabNames.length; i++) {
			// 设置TabSpec的构建信息
			View view = View.inflate(this, R.layout.view_tabwidget_style, null);
			TextView text = (TextView) view.findViewById(R.id.textview_tabs_itemname);
			ImageView img = (ImageView) view.findViewById(R.id.imageview_tabs_img);
			text.setText(HomePageDataLoader.tabNames[i]);
			img.setBackgroundResource(HomePageDataLoader.tabIcons[i]);
			if (i == 0) {
				app = (MyApplication) getApplication();
				TextView subtext = (TextView) view.findViewById(R.id.single_item_unread_num);
				app.setView(subtext);
			}
			Intent intent = new Intent(this, HomePageDataLoader.tabActivities[i]);
			TabHost.TabSpec tabspec = tabHost.newTabSpec(String.valueOf(i)).setIndicator(view)
					.setContent(intent);
			tabHost.addTab(tabspec);
		}
		// 屏幕切换点击事件
		for (int i = 0; i < tabSelected.length; i++) {
			// Expects at least four tab children, one for each tabSelected entry; each listener
			// gets the activity and its own index.
			View tabView = tabHost.getTabWidget().getChildAt(i);
			tabView.setOnClickListener(new TabClickListener(this, i));
		}

		// 通过推送过来的消息对象，处理跳转
		PushMsg pushBean = (PushMsg) getIntent().getSerializableExtra("OBJECT_PUSHBEAN");
		if (pushBean != null) {
			// 获得消息类型：at，comment等

			String messagesType = pushBean.getPushType();
			// Push types are matched ignoring case; any type other than at, comment or attent
			// leaves the default tab.
			if (messagesType.equalsIgnoreCase("at")) {

				tabHost.setCurrentTab(1);
			} else if (messagesType.equalsIgnoreCase("comment")) {

				tabHost.setCurrentTab(1);
				// Tab tags are the index strings, so "1" fetches the activity created for the
				// second tab, which is handed to a runnable posted 500 ms later.
				Activity messages = getLocalActivityManager().getActivity(String.valueOf(1));
				new Handler().postDelayed(new MessagesTabRunnable(this, messages), 500);
			} else if (messagesType.equalsIgnoreCase("attent")) {

				tabHost.setCurrentTab(2);
			}
		}
	}
}
