/*
 * Opens the mention and topic pickers as the compose screen would, passing the user id extra.
 * Typing filters the local list and adds a row offering an intranet search; choosing that row
 * starts a search screen. searchAndPick plays that screen: it launches the requested intent, picks
 * the single hit, and hands the search screen's result back to the picker. The picker must then
 * finish with its own result for the compose screen.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.activities.PeopleFlow.click;
import static com.drabera.weibo.activities.PeopleFlow.list;
import static com.drabera.weibo.activities.PeopleFlow.rows;
import static com.drabera.weibo.activities.PeopleFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.drabera.weibo.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 写微博时的 @ 联系人和 # 话题选择：关注的人、热门话题，本地过滤，没有时到内网中搜索 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest
{
	/** 像写微博界面一样打开选择界面 */
	private static Activity picker(Class cls) throws Exception
	{
		// Logging in resets the backend data and gives the picker a session.
		PeopleFlow.login("zhangsan");
		Intent intent = new Intent(Host.app(), cls);
		intent.putExtra("UserId_Object", "10001");
		return Host.launch(intent);
	}

	/** 等普通列表至少有 n 行 */
	private static ListView plain(Activity activity, int n) throws Exception
	{
		ListView list = (ListView) activity.findViewById(R.id.listview_list);
		// Unlike PeopleFlow.rows, this counts every adapter item, since these plain lists have no
		// header or footer.
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < n); i++)
		{
			Host.idle(50);
		}
		return list;
	}

	/** 点普通列表第 index 行 */
	private static void pick(ListView list, int index)
	{
		// With no header, the row index serves as both position and id.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
	}

	/** 内网搜索界面选中第一行，把结果交回 from，返回 from 交给写微博界面的结果 */
	private static Intent searchAndPick(Activity from) throws Exception
	{
		// The picker requests the search screen, but Robolectric does not start it, so the test
		// launches it here.
		Intent started = PeopleFlow.started();
		Activity search = Host.launch(started);
		ListView found = list(search);
		assertEquals(1, rows(found, 1));
		click(found, 0);
		assertTrue(search.isFinishing());
		// Robolectric does not pass results between activities, so the search screen's result code
		// and data are delivered to the picker as the answer to the intent it started.
		shadowOf(from).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertTrue(from.isFinishing());
		return shadowOf(from).getResultIntent();
	}

	@Test
	public void mentionPickerListsFollowedPeopleThenSearchesTheIntranet() throws Exception
	{
		Activity contacts = picker(ContactListActivity.class);
		ListView list = plain(contacts, 1);
		assertEquals("李四", text(list.getAdapter().getView(0, null, list), R.id.user_name));

		PeopleFlow.type(contacts, R.id.searchEditText, "王");
		// After filtering, the first row is the intranet search offer rather than a followed user.
		assertEquals("在内网中搜索", text(list.getAdapter().getView(0, null, list), R.id.user_name));
		pick(list, 0);
		Intent result = searchAndPick(contacts);
		assertEquals("王五", result.getStringExtra("UserName_Object"));
		assertEquals("wangwu", result.getStringExtra("UserAccount_Object"));
	}

	@Test
	public void topicPickerHotTopicsThenIntranetSearch() throws Exception
	{
		Activity topics = picker(Weibo_TopicListActivity.class);
		ListView list = plain(topics, 5);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("周一加油", text(list.getAdapter().getView(0, null, list), R.id.txt_content));

		PeopleFlow.type(topics, R.id.searchEditText, "总结");
		// One matching hot topic plus the search offer row make 2 items.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("在内网中搜索", text(list.getAdapter().getView(1, null, list), R.id.txt_content));
		pick(list, 1);
		assertEquals("年度总结", searchAndPick(topics).getStringExtra("Topic_Object"));
	}
}
