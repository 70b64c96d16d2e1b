/*
 * Tab host for messages: it runs the mention and comment activities inside a LocalActivityManager
 * and shows their decor views as the pages of a ViewPager. onCreate must create the manager and
 * dispatch create before onInitView registers the page classes and setupPages starts them. Tab
 * clicks, page selection and icons stay in step: selectPage passes the index to the first embedded
 * activity and clicks the matching icon, which highlights the tab and moves the pager. Resume,
 * pause and destroy are passed on to the embedded activities.
 */
package com.drabera.weibo.activities;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.hna.customview.Weibo_BaseActivity;
import com.drabera.weibo.subview.Message_BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessagesActivity extends Weibo_BaseActivity implements View.OnClickListener {

	private Button leftButton;
	private Button rightButton2;
	private LinearLayout mentionTab;
	private ImageView mentionIcon;
	private LinearLayout commentTab;
	private ImageView commentIcon;
	private View mentionIndicator;
	private View commentIndicator;

	LocalActivityManager activityManager = null;

	private ViewPager viewPager;
	Message_BaseActivity currentPage;
	/**
	 * Page classes in pager order; the class at position i is started under the id
	 * String.valueOf(i).
	 */
	ArrayList activityClasses = new ArrayList();
	private List pageViews;

	final void selectTab(int index) {
		if (index == 0) {
			mentionIcon.setBackgroundResource(R.drawable.btn_msg_mention_selected);

			commentIcon.setBackgroundResource(R.drawable.btn_msg_comment);

			mentionIndicator.setVisibility(View.VISIBLE);
			commentIndicator.setVisibility(View.INVISIBLE);
		} else if (index == 1) {
			mentionIcon.setBackgroundResource(R.drawable.btn_msg_mention);

			commentIcon.setBackgroundResource(R.drawable.btn_msg_comment_selected);

			commentIndicator.setVisibility(View.VISIBLE);
			mentionIndicator.setVisibility(View.INVISIBLE);
		}
	}

	private void setupPages() {
		pageViews = new ArrayList();
		MessagesPagerAdapter adapter = new MessagesPagerAdapter(this,
				pageViews);
		int activityLength = activityClasses.size();
		for (int i = 0; i < activityLength; i++) {
			try {
				Intent intent = new Intent(this, (Class) activityClasses.get(i));
				// A page that fails to start is skipped, and pageViews then has fewer entries than
				// activityClasses.
				pageViews.add(activityManager.startActivity(String.valueOf(i),
						intent).getDecorView());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MessagesPageChangeListener(this));
		// Needs the pages already started and the tab views already found by onInitView.
		selectPage(0);
	}

	@Override
	public final void onInitView() {
		activityClasses.add(MentionMeListActivity.class);
		activityClasses.add(CommentMeListActivity.class);
		leftButton = (Button) findViewById(R.id.button_left_1);
		rightButton2 = (Button) findViewById(R.id.button_right);
		mentionTab = (LinearLayout) findViewById(R.id.layout_msg_mention);
		mentionIcon = (ImageView) findViewById(R.id.btn_msg_mention);
		mentionIndicator = findViewById(R.id.view_mention);
		commentTab = (LinearLayout) findViewById(R.id.layout_msg_comment);
		commentIcon = (ImageView) findViewById(R.id.btn_msg_comment);
		commentIndicator = findViewById(R.id.view_comment);

		leftButton.setOnClickListener(this);
		rightButton2.setOnClickListener(this);
		mentionTab.setOnClickListener(this);
		mentionIcon.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		commentIcon.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
	}

	public final void selectPage(int i) {
		// currentPage becomes the activity under id i, which refreshCurrentPage reloads. Whatever
		// the index, the activity under id 0 receives it as its tab. So selectPage(1) makes the
		// mention page show its comment tab: on the first call onDataRefresh shows that tab, and
		// selectOption then switches to it again.
		currentPage = ((Message_BaseActivity) activityManager
				.getActivity(String.valueOf(i)));
		((MentionMeListActivity) activityManager.getActivity(String
				.valueOf(0))).setTabIndex(i);
		((MentionMeListActivity) activityManager.getActivity(String
				.valueOf(0))).onDataRefresh();
		((MentionMeListActivity) activityManager.getActivity(String
				.valueOf(0))).selectOption(i);
		// Clicking the icon runs its onClick branch, which highlights the tab and sets the pager
		// item; any index other than 0 uses the comment icon.
		if (i == 0) {
			mentionIcon.performClick();
		} else {
			commentIcon.performClick();
		}
	}

	public final void refreshCurrentPage() {
		if (currentPage != null) {
			currentPage.onDataLoad();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			onBackPressed();
		} else if (v == rightButton2) {
			refreshCurrentPage();
		} else if (v == mentionIcon) {
			selectTab(0);
			viewPager.setCurrentItem(0);
		} else if (v == mentionTab) {
			mentionIcon.performClick();
		} else if (v == commentTab) {
			commentIcon.performClick();
		} else if (v == commentIcon) {
			selectTab(1);
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_msg_tab_home);
		// Created before onInitView and setupPages, which start pages through it; dispatchCreate
		// passes the saved state on to the embedded activities.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		onInitView();
		setupPages();
	}

	/**
	 * 子页面随本页面恢复、暂停、销毁
	 */
	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the embedded activities whether this pause is part of finishing.
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}

}
