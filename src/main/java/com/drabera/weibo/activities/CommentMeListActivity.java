/*
 * Shows comments in two tabs, received and sent, by swapping one list view at a time into a
 * container. Each tab's view is made once and reused, and it is refreshed every time it is shown.
 * The first onDataRefresh shows the current tab, and onDataLoad refreshes whichever view is
 * current. Tapping the option text opens a choice dialog whose listener receives this activity.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.customview.MessageDialog;
import com.common.hna.customview.ScrollOverListView;
import com.drabera.weibo.subview.CommentListView;
import com.drabera.weibo.subview.Message_BaseActivity;
import com.drabera.weibo.subview.PullDownListView;
import com.drabera.weibo.subview.ReceivedView;

/**
 * @desc 评论列表 activity
 */
public class CommentMeListActivity extends Message_BaseActivity implements
		OnClickListener {

	private PullDownListView currentView;
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

	/** 收到的评论 */
	private ReceivedView commentView;
	/** 发出的评论 */
	private CommentListView sentView;

	private LinearLayout listContainer;
	TextView optionTextView;

	String[] tabTitles = { "收到的评论", "发出的评论" };

	private int currentIndex = 0;

	/**
	 * Clears the container and then adds the chosen view, which is created only on first use and
	 * refreshed on every call; currentIndex and currentView follow the tab. Any index other than 0
	 * or 1 leaves the container empty.
	 */
	void showTab(int tabIndex) {
		listContainer.removeAllViews();
		switch (tabIndex) {
		case 0:
			currentIndex = 0;
			if (commentView == null) {
				commentView = new ReceivedView(this);
			}
			currentView = commentView;
			commentView.refresh();
			listContainer.addView(commentView.rootView, layoutParams);
			break;
		case 1:
			currentIndex = 1;
			if (sentView == null) {
				sentView = new CommentListView(this);
			}
			currentView = sentView;
			sentView.refresh();
			listContainer.addView(sentView.rootView, layoutParams);
			break;
		}
	}

	/**
	 * Makes onDataRefresh call showTab only the first time; later tab changes go through showTab
	 * directly.
	 */
	private boolean initialized = false;

	@Override
	public final void onInitView() {
		listContainer = (LinearLayout) findViewById(R.id.addPullViewLayout);
		optionTextView = (TextView) findViewById(R.id.option_textview);
		optionTextView.setText(tabTitles[0]);
		optionTextView.setOnClickListener(this);
	}

	@Override
	public final void onInitData() {

	}

	@Override
	public final void onDataRefresh() {
		if (!initialized) {
			showTab(currentIndex);
		}
		initialized = true;
	}

	@Override
	public final void onDataLoad() {
		// currentView is only set by showTab, so this needs onDataRefresh to have run first; any
		// exception here is dropped silently.
		try {
			((ScrollOverListView) currentView.listView).startRefreshing();
			currentView.onRefresh();
		} catch (Exception e) {

		}

	}

	@Override
	public void onClick(View v) {
		if (v == optionTextView) {
			// The dialog is built with getParent() as its context and lists tabTitles, so choice
			// indexes line up with showTab's 0 and 1.
			@SuppressWarnings("unused")
			MessageDialog messageDialog = new MessageDialog(getParent(),
					"请选择", tabTitles, new CommentMeFilterListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before onInitView, which looks up views in it.
		setContentView(R.layout.ui_mention_me);
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
