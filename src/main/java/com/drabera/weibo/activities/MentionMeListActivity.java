/*
 * One page of the messages screen. It shows either the weibo that mention the user or the comments
 * that do, and the user picks between them in a dialog opened by tapping the option label.
 * switchTab swaps a single view into the container. The host calls setTabIndex, onDataRefresh and
 * selectOption to pick a tab, and onDataLoad to reload the current list.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.customview.MessageDialog;
import com.common.hna.customview.ScrollOverListView;
import com.common.hna.network.ActivityNavigator;
import com.drabera.weibo.subview.MentionCommentView;
import com.drabera.weibo.subview.Message_BaseActivity;
import com.drabera.weibo.subview.PullDownListView;
import com.drabera.weibo.subview.TellBlogView;

public class MentionMeListActivity extends Message_BaseActivity implements
		View.OnClickListener {
	private LinearLayout container;
	private TextView optionTextView;
	private int currentIndex = 0;
	private PullDownListView currentView;
	private MentionCommentView sentView;
	private TellBlogView commentView;

	private boolean initialized = false;

	/**
	 * Indexes 0 and 1 of these titles match the cases in switchTab and the choices in the dialog.
	 */
	String[] tabTitles = { "@我的微博", "@我的评论" };

	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);

	private void switchTab(int i) {
		// The container holds only the shown tab. Each tab view is built once and reused, but
		// refresh runs on every switch.
		container.removeAllViews();
		switch (i) {
		case 0:
			currentIndex = 0;
			if (commentView == null)
				commentView = new TellBlogView(this);
			currentView = commentView;
			commentView.refresh();
			container.addView(commentView.rootView, layoutParams);
			break;
		case 1:
			currentIndex = 1;
			if (sentView == null)
				sentView = new MentionCommentView(this);
			currentView = sentView;
			sentView.refresh();
			container.addView(sentView.rootView, layoutParams);
			break;
		}
	}

	@Override
	public final void onInitView() {
		container = (LinearLayout) findViewById(R.id.addPullViewLayout);
		optionTextView = (TextView) findViewById(R.id.option_textview);
		optionTextView.setText(tabTitles[0]);
		optionTextView.setOnClickListener(this);
	}

	@Override
	public final void onInitData() {

	}

	public final void selectOption(int i) {
		optionTextView.setText(tabTitles[i]);
		switchTab(i);
	}

	public final void setTabIndex(int index) {
		currentIndex = index;
	}

	@Override
	public final void onDataRefresh() {
		// Only the first call shows a tab, using currentIndex; the flag then stays true, so later
		// calls do nothing.
		if (initialized == false) {
			switchTab(currentIndex);
		}
		initialized = true;
	}

	@Override
	public final void onDataLoad() {
		// Before any tab is shown, currentView is null and the resulting exception is swallowed,
		// so a reload request at that point has no effect.
		try {
			((ScrollOverListView) currentView.listView).startRefreshing();
			currentView.onRefresh();
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// The close animation runs through the hosting parent; with no parent, the back press does
		// nothing.
		if (getParent() != null) {
			ActivityNavigator.finishWithAnim(getParent());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == optionTextView) {
			new MessageDialog(getParent(), "请选择", tabTitles,
					new MentionMeDialogListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mention_me);
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
