/*
 * Shows either a contact search or a topic list in one content area. The choice depends on whether
 * the "Topic_Object" extra is empty. onInitView reads the extras, sets the title and calls loadTab
 * with 0 for contacts or 1 for topics. Both subviews receive the "UserName_Object" value as their
 * keyword.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.subview.ContactSearchPage;
import com.drabera.weibo.subview.TopicListSubview;

//	搜索所有联系人列表界面
public class SearchAllContactListActivity extends Weibo_BaseActivity implements View.OnClickListener {

	private Button backButton;
	private LinearLayout contentLayout;

	private ContactSearchPage contactView;
	private TopicListSubview topicView;
	
	private String userName;
	private String topic;

	/**
	 * One set of fill-parent params, shared by whichever subview loadTab attaches.
	 */
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_all_contact_list);
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		}
	}

	@Override
	public final void onInitView() {
		Intent intent = getIntent();
		userName = intent.getStringExtra("UserName_Object");
		contentLayout = (LinearLayout) findViewById(R.id.addPullViewLayout);
		backButton = getLeftButton1();
		backButton.setOnClickListener(this);
		leftContainer2.setVisibility(View.GONE);
		getRightButton().setVisibility(View.GONE);
		topic=intent.getStringExtra("Topic_Object");
		// A missing or empty topic selects the contacts tab; any non-empty topic selects the
		// topics tab.
		if(StringUtils.isEmpty(topic)){
			setTitleText("联系人");
			loadTab(0);
		}else{
			setTitleText("话题");
			loadTab(1);
		}
		
	}
	
	/**
	 * Clears the container, then creates the chosen subview on first use only, so its keyword is
	 * set just once. The contact page is reloaded on every call, while the topic page loads only
	 * if it is empty. Values other than 0 and 1 leave the container empty.
	 */
	private void loadTab(int tabItem) {
		contentLayout.removeAllViews();
		if (tabItem == 0) {
			if (contactView == null) {
				contactView = new ContactSearchPage(this);
				contactView.setKeyword(userName);
			}
			contactView.reload();
			contentLayout.addView(contactView.rootView, layoutParams);
		}else if (tabItem == 1) {
			if (topicView == null) {
				topicView = new TopicListSubview(this);
				topicView.setKeyword(userName);
			}
			topicView.loadIfEmpty();
			contentLayout.addView(topicView.rootView, layoutParams);
		}
	}
	
	@Override
	public final void onInitData() {
	}

}
