/*
 * Lists hot topics in a TopicSearchView placed inside the page's content layout, ordered by day,
 * week or month. The sort button opens a dialog of the three labels, handled by
 * HotTopicSortDialogListener, and createTopicView rebuilds the list view from sortIndex. onCreate
 * sets up the title bar first and then builds the first view, using the day ordering.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.hna.customview.MessageDialog;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.subview.TopicSearchView;

import java.util.ArrayList;

public class Weibo_HotTopicListActivity extends Weibo_BaseActivity implements
		OnClickListener, OnItemClickListener {

	private LinearLayout contentLayout;
	private Button backButton;
	Button sortButton;

	private TopicSearchView topicView;
	/**
	 * Index into both sortKeys and sortLabels, so the two arrays must stay in the same order; e.g.
	 * 2 selects "month" and its label. It is package-private, so other classes in this package can
	 * read and set it.
	 */
	int sortIndex = 0;

	private String[] sortKeys = { "day", "week", "month" };
	String[] sortLabels = { "按日排序", "按周排序", "按月排序" };

	ArrayList topics = new ArrayList();

	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	/**
	 * Drops the old view and builds a new one, so each sort change starts a fresh load with
	 * sortKeys[sortIndex].
	 */
	final void createTopicView() {
		contentLayout.removeAllViews();// 删除所有界面
		topicView = null;
		topicView = new TopicSearchView(this);
		topicView.setParams(sortKeys[sortIndex]);
		topicView.refreshData();
		contentLayout.addView(topicView.rootView, layoutParams);
	}

	@Override
	public final void onInitView() {
		this.setTitleText("热门话题");
		contentLayout = (LinearLayout) this
				.findViewById(R.id.addPullViewLayout);

		backButton = getLeftButton1();
		backButton.setOnClickListener(this);
		this.leftContainer2.setVisibility(View.GONE);

		sortButton = this.getRightButton();
		// The right button is styled as a small left-aligned sort selector; setGravity(3) is
		// Gravity.LEFT. It starts with the first label, matching sortIndex 0.
		sortButton.setTextSize(12);
		sortButton.setGravity(3);
		sortButton.setPadding(3, 2, 0, 2);
		sortButton.setOnClickListener(this);
		sortButton.setBackgroundResource(R.drawable.btn_ranking_type_selector);
		sortButton.setText(sortLabels[0]);

		backButton.setOnClickListener(this);
	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
	}

	@Override
	public final void onInitData() {

	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {// 返回键的监听事件
			this.onBackPressed();
		} else if (v == sortButton) {
			new MessageDialog(Weibo_HotTopicListActivity.this, "排序方式", sortLabels,
					new HotTopicSortDialogListener(
							Weibo_HotTopicListActivity.this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addContentLayout(R.layout.ui_hot_topic_list);
		try {
			onInitView();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Built after onInitView, because contentLayout must have been found first.
		createTopicView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}
}
