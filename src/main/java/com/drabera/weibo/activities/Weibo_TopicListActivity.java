/*
 * Hot-topic picker. onCreate sends a BL_GetTopicDetailList request of type Hot for the user id
 * taken from the intent, and onRequestResult appends the returned items to topics and refreshes
 * the adapter that onInitData built over that list. filterTopics rebuilds filteredTopics from
 * topics by substring match and shows the result through showTopics; when nothing matches, it
 * shows the typed text plus a search-the-intranet entry flagged selected. Tapping an entry returns
 * its content to the caller as Topic_Object. The flagged entry instead opens a contact search,
 * whose result (request code 3) is passed back the same way.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.adapter.TopicAdapter;
import com.drabera.weibo.api2.TypeListRequest;
import com.drabera.weibo.javabean.CommentBean2;

import java.util.ArrayList;

/**
 * 微博热门话题
 *
 */
public class Weibo_TopicListActivity extends Weibo_BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private Button backButton, rightButton4;
	// 顶部搜索框-----------------------------
	EditText searchEditText;
	private String userId;

	private ListView listView;// 话题列表
	/**
	 * Full list from the server. onInitData's adapter is bound to this same list object, so addAll
	 * followed by notifyDataSetChanged updates what is shown.
	 */
	ArrayList topics = new ArrayList();
	/**
	 * Holds what the list shows after a filter; while it is non-empty, item taps index into it
	 * instead of into topics.
	 */
	ArrayList filteredTopics = new ArrayList();
	private TopicAdapter topicAdapter;

	// 按关键字过滤话题，无匹配时显示输入内容和内网搜索项
	static void filterTopics(Weibo_TopicListActivity activity, String keyword)
	{
		activity.filteredTopics.clear();
		if (activity.topics != null)
		{
			for (int i = 0; i < activity.topics.size(); i++)
			{
				CommentBean2 bean = (CommentBean2) activity.topics.get(i);
				String content = bean.content;
				// The match is a case-sensitive contains check; an empty keyword matches every
				// topic with non-null content, since "abc".contains("") is true.
				if (content != null && content.contains(keyword))
				{
					activity.filteredTopics.add(bean);
				}
			}
		}
		// The fallback pair lets the user either pick the raw typed text as a topic (selected
		// false) or search further (selected true).
		if (activity.filteredTopics.size() == 0)
		{
			CommentBean2 inputTopic = new CommentBean2();
			inputTopic.content = activity.searchEditText.getText().toString();
			inputTopic.selected = false;
			activity.filteredTopics.add(inputTopic);
			CommentBean2 searchItem = new CommentBean2();
			searchItem.content = "在内网中搜索";
			searchItem.selected = true;
			activity.filteredTopics.add(searchItem);
		}
		activity.showTopics(activity.filteredTopics);
	}

	@Override
	public void onClick(View v)
	{
		if (v == backButton)
			onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_topic_list);
		try
		{
			onInitView();

			LoadingUtil.showLoading(this, "");
			// userId is only set inside onInitView, so that call must come first.
			String userID = userId;
			NetRequest request = SoapRequestFactory.buildRequest(this, "BL_GetTopicDetailList", new String[] { "UserID", "Type", }, new String[] {
					userID, "Hot" });
			executeRequest(new TypeListRequest(request, this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onInitView()
	{
		userId = getIntent().getStringExtra("UserId_Object");// 用户账号

		setTitleText("热门话题");// 标题
		backButton = getLeftButton1();
		backButton.setOnClickListener(this);

		leftContainer2.setVisibility(View.GONE);
		rightButton4 = getRightButton();
		rightButton4.setVisibility(View.GONE);
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchEditText.addTextChangedListener(new TopicListSearchWatcher(this));

		listView = (ListView) findViewById(R.id.listview_list);
		onInitData();

	}

	@Override
	public final void onRequestResult(XmlResponse response)
	{
		super.onRequestResult(response);

		if (response instanceof TypeListRequest)// 热门话题列表（接口BL_GetTopicDetailList）
		{
			TypeListRequest hotTopicRequest = (TypeListRequest) response;
			// The loading indicator is dismissed before retCode is checked, so it also hides when
			// the server reports an error.
			LoadingUtil.dismissLoading();
			// retCode is compared to "0" ignoring case; any other code shows the server's retMsg
			// as a toast.
			if (hotTopicRequest.retCode.equalsIgnoreCase("0"))
			{
				ArrayList list = hotTopicRequest.items;
				if (list != null && list.size() > 0)
				{
					topics.addAll(list);
					if (topicAdapter != null)
						topicAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				ToastUtil.showToastOnUiThread(this, hotTopicRequest.retMsg, 0, Gravity.CENTER);
			}
		}
	}

	public final void showTopics(ArrayList list)
	{
		if (topics == null)
			topics = list;
		// Replaces topicAdapter, so later notifyDataSetChanged calls in onRequestResult go to the
		// adapter over this list.
		topicAdapter = new TopicAdapter(this, list);
		listView.setAdapter(topicAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onInitData()
	{
		topicAdapter = new TopicAdapter(this, topics);
		listView.setAdapter(topicAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		CommentBean2 bean;
		// position comes from the adapter currently set; filteredTopics is taken as the backing
		// list whenever it is non-empty.
		if (filteredTopics.size() > 0)
			bean = (CommentBean2) filteredTopics.get(position);
		else
			bean = (CommentBean2) topics.get(position);
		// The selected flag marks the search-the-intranet entry that filterTopics adds.
		if (bean.selected)// 当选中的为搜索话题时
		{
			Intent intent = new Intent(Weibo_TopicListActivity.this, SearchAllContactListActivity.class);
			intent.putExtra("Topic_Object", "true");
			intent.putExtra("UserName_Object", searchEditText.getText().toString().trim());
			// Request code 3 ties the reply to the matching case in onActivityResult.
			ActivityNavigator.startActivityForResultWithAnim(this, intent, 3);
		}
		else
		{
			// 返回热门话题
			Intent intent = new Intent();
			intent.putExtra("Topic_Object", bean.content);
			ActivityNavigator.finishWithResult(this, intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case 3:
				// -1 is Activity.RESULT_OK; a cancelled search leaves this screen open.
				if (resultCode == -1)
				{
					try
					{
						String selected = data.getStringExtra("Topic_Object");

						Intent intent2 = new Intent();
						intent2.putExtra("Topic_Object", selected);
						ActivityNavigator.finishWithResult(Weibo_TopicListActivity.this, intent2);
					}
					catch (Exception e)
					{
					}
				}
				break;

			default:
				break;
		}
	}

}
