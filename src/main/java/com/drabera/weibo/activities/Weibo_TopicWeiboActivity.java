/*
 * Shows the post list for a single topic. onInitView reads the topic id and type from the intent
 * and wires the back and right title buttons. If the id is non-empty, onCreate then builds a
 * TopicBlogListSubview, gives it the id and type, starts its first load and places its root view
 * in the content layout. The right button shows a loading indicator and asks the list to refresh.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.subview.PullDownListView;
import com.drabera.weibo.subview.TopicBlogListSubview;

public class Weibo_TopicWeiboActivity extends Weibo_BaseActivity implements View.OnClickListener
{
	private Button backButton, reloadButton;
	private LinearLayout contentLayout;
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	private TopicBlogListSubview topicFragment;
	private PullDownListView listFragment;

	private String topicId,topicType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_topic_weibo_list);

		try
		{
			onInitView();

		}
		catch (Exception e)
		{
			try
			{
				e.printStackTrace();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
		contentLayout.removeAllViews();
		// With an empty or missing topic id, the content area stays blank and listFragment stays
		// null.
		if(StringUtils.isEmpty(topicId))	return;
		// 初始化fragment
		if (topicFragment == null)
		{
			topicFragment = new TopicBlogListSubview(this);
		}
		// listFragment is the view the reload button refreshes; it is set only once a topic id
		// exists.
		listFragment = topicFragment;
		// The topic must be set before loadIfEmpty so the first load targets it.
		topicFragment.setParams(topicId,topicType);
		topicFragment.loadIfEmpty();

		contentLayout.addView(topicFragment.rootView, layoutParams);
	}

	@Override
	public final void onInitView()
	{
		// 初始化界面--------------------------------------------------------------
		setTitleText("话题");
		contentLayout = (LinearLayout) findViewById(R.id.addPullViewLayout);

		backButton = getLeftButton1();
		leftContainer2.setVisibility(View.GONE);
		reloadButton = getRightButton();
		reloadButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		topicId = getIntent().getStringExtra("TopicID_Object");
		topicType = getIntent().getStringExtra("TopicType_Object");
	}

	

	@Override
	public void onClick(View v)
	{
		// 点击事件--------------------------------------------------------------------

		if (v == backButton)
		{
			onBackPressed();
		}
		// 重新加载
		else if (v == reloadButton)
		{
			try
			{
				LoadingUtil.showLoading(this, "");
				// If no topic id was given, listFragment is null; the resulting exception is
				// caught and printed, and the loading indicator has already been shown.
				listFragment.onRefresh();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onInitData()
	{

	}

	@Override
	public final void onRequestResult(XmlResponse response)
	{
		super.onRequestResult(response);

	}

}
