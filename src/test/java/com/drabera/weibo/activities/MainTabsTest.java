/*
 * Opens the main tab screen through WeiboFlow and checks its four tab labels and the activity each
 * tab hosts. It then publishes a new post on the backend. Switching back to the home tab must keep
 * the loaded feed, while clicking the already selected home tab must send exactly one more
 * BL_GetMicroblogList request with WBType Fresh and put the new post first.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.activities.WeiboFlow.find;
import static com.drabera.weibo.activities.WeiboFlow.ids;
import static com.drabera.weibo.Steps.settle;
import static com.drabera.weibo.activities.WeiboFlow.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Directory;
import backend.Gateway;
import backend.WeiboRoutes;

/** 微博主 Tab：四个标签，各自的界面，再点当前标签刷新 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest
{
	@Test
	public void tileOpensFourTabsAndRetappingCurrentTabRefreshes() throws Exception
	{
		HnaWeibo_MainTabActivity tabs = WeiboFlow.tabs();
		TabWidget bar = tabs.getTabHost().getTabWidget();
		String[] labels = { "首页", "消息", "个人主页", "广场" };
		assertEquals(4, bar.getTabCount());
		for (int i = 0; i < labels.length; i++)
		{
			assertEquals(labels[i], ((TextView) bar.getChildTabViewAt(i).findViewById(R.id.textview_tabs_itemname)).getText().toString());
		}
		// 首页：新鲜事，最新的在前
		assertTrue(tab(tabs, 0) instanceof HomePageActivity);
		// The first feed item is "12", the newest seeded post.
		assertEquals("12", ids(find(tab(tabs, 0), ListView.class)).get(0));

		bar.getChildTabViewAt(1).performClick();
		settle(500);
		assertTrue(tab(tabs, 1) instanceof MessagesActivity);
		bar.getChildTabViewAt(3).performClick();
		settle(300);
		assertTrue(tab(tabs, 3) instanceof SearchActivity);

		// 回到首页不重新加载；再点一次首页才刷新
		WeiboRoutes.Post post = WeiboRoutes.publish(Directory.user("lisi"), "李四的新微博", "iPhone", null, null);
		bar.getChildTabViewAt(0).performClick();
		settle(500);
		// The request count is taken after switching back, as the baseline for the second tap.
		int requests = Gateway.received("BL_GetMicroblogList").size();
		assertEquals("12", ids(find(tab(tabs, 0), ListView.class)).get(0));
		bar.getChildTabViewAt(0).performClick();
		settle(1000);
		List received = Gateway.received("BL_GetMicroblogList");
		// Exactly one extra request shows the second tap caused one refresh.
		assertEquals(requests + 1, received.size());
		assertEquals("Fresh", ((Map) received.get(received.size() - 1)).get("WBType"));
		assertEquals(post.id, ids(find(tab(tabs, 0), ListView.class)).get(0));
	}
}
