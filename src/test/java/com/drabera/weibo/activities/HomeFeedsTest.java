/*
 * Runs the home tab of the Weibo tabs through the four feeds picked from the title menu, then a
 * pull-to-refresh and the unread badge. Feeds are compared as lists of post ids from
 * WeiboFlow.ids. created is recorded right after the tabs open, so the final wait can be sized to
 * end just after the 120-second poll.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.Steps.choose;
import static com.drabera.weibo.activities.WeiboFlow.find;
import static com.drabera.weibo.activities.WeiboFlow.ids;
import static com.drabera.weibo.activities.WeiboFlow.more;
import static com.drabera.weibo.activities.WeiboFlow.pull;
import static com.drabera.weibo.Steps.settle;
import static com.drabera.weibo.activities.WeiboFlow.tab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.hna.customview.PullDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Directory;
import backend.WeiboRoutes;

/** 首页四种微博列表：标题菜单切换，下拉刷新，加载更多；120 秒轮询把新微博数显示在首页标签上 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest
{
	@Test
	public void feedsFromTitleMenuPullMoreAndPollBadge() throws Exception
	{
		HnaWeibo_MainTabActivity tabs = WeiboFlow.tabs();
		long created = System.currentTimeMillis();
		Activity home = tab(tabs, 0);
		TextView title = (TextView) home.findViewById(R.id.textview_title);
		// 新鲜事：每页 10 条，“更多”取下一页
		assertEquals(Arrays.asList("12", "11", "10", "9", "8", "7", "6", "5", "4", "3"), ids(find(home, ListView.class)));
		// "More" appends the next page of ten, making 20 rows.
		more(find(home, PullDownView.class));
		settle(800);
		assertEquals(20, ids(find(home, ListView.class)).size());

		title.performClick();
		// Menu index 1 selects hot posts; 2 and 3 select the other feeds, and 0 returns to the
		// newest.
		choose(1);
		settle(800);
		assertEquals("热门微博", title.getText().toString());
		assertEquals(Arrays.asList("4", "3", "2"), ids(find(home, ListView.class)));
		title.performClick();
		choose(2);
		settle(800);
		assertEquals(Arrays.asList("12", "11", "8", "5", "4", "1", "20", "18", "14"), ids(find(home, ListView.class)));
		title.performClick();
		choose(3);
		settle(800);
		assertEquals("我的微博", title.getText().toString());
		assertEquals(Arrays.asList("12", "4", "18"), ids(find(home, ListView.class)));

		// 回到新鲜事，下拉刷新取到李四刚发的微博
		title.performClick();
		choose(0);
		settle(800);
		// Published on the server after the feed loaded, so only the pull refresh can show it.
		WeiboRoutes.Post lisi = WeiboRoutes.publish(Directory.user("lisi"), "刚发的", "iPhone", null, null);
		pull(find(home, ListView.class));
		settle(1200);
		assertEquals(lisi.id, ids(find(home, ListView.class)).get(0));

		// 刷新之后王五又发了一条：首页打开 120 秒时轮询，标签上显示 1
		WeiboRoutes.publish(Directory.user("wangwu"), "轮询之前发的", "Android Phone", null, null);
		TextView badge = (TextView) tabs.getTabHost().getTabWidget().getChildTabViewAt(0).findViewById(R.id.single_item_unread_num);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		// Waits until 123 s after the tabs were created, which is 3 s past the 120 s poll, minus
		// the time already spent.
		settle(created + 123000 - System.currentTimeMillis());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}
}
