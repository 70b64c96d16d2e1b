/*
 * Walks through the messages tab. The mention page lists posts and then comments that mention the
 * user. The comment page lists received comments and shows a new backend comment after the
 * title-bar refresh. It then switches to sent comments, where one is deleted both on screen and in
 * the backend. The subpages are reached through the tab's activity manager under the keys "0" and
 * "1".
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.Steps.choose;
import static com.drabera.weibo.activities.WeiboFlow.clickItem;
import static com.drabera.weibo.activities.WeiboFlow.find;
import static com.drabera.weibo.activities.WeiboFlow.ids;
import static com.drabera.weibo.activities.WeiboFlow.items;
import static com.drabera.weibo.Steps.settle;
import static com.drabera.weibo.activities.WeiboFlow.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.drabera.weibo.javabean.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Directory;
import backend.WeiboRoutes;

/** 消息：@我的微博、@我的评论；收到的评论、发出的评论（可删除）；刷新 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest
{
	@Test
	public void mentionsAndCommentsWithRefreshAndDelete() throws Exception
	{
		HnaWeibo_MainTabActivity tabs = WeiboFlow.tabs();
		tabs.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		settle(1000);
		MessagesActivity messages = (MessagesActivity) tab(tabs, 1);
		// @我：提到我的微博，再选“@我的评论”
		Activity mentions = messages.activityManager.getActivity("0");
		assertEquals(Arrays.asList("8", "2", "20"), ids(find(mentions, ListView.class)));
		mentions.findViewById(R.id.option_textview).performClick();
		// Option 1 switches the mention page from posts to comments.
		choose(1);
		settle(800);
		assertEquals(Arrays.asList("辛苦了 @张三(zhangsan)", "收到，@张三(zhangsan) 也看看"), contents(mentions));

		// 评论：收到的；别人新评论了我的微博，刷新后排在最前
		messages.findViewById(R.id.layout_msg_comment).performClick();
		settle(800);
		Activity comments = messages.activityManager.getActivity("1");
		assertEquals(Arrays.asList("辛苦了 @张三(zhangsan)", "恭喜上线！"), contents(comments));
		// The comment is added directly on the backend, so it appears only after the refresh.
		WeiboRoutes.comment(Directory.user("lisi"), "12", "加油", "iPhone");
		messages.findViewById(R.id.button_right).performClick();
		settle(800);
		assertEquals("加油", contents(comments).get(0));

		// 发出的：点一条，删除评论
		comments.findViewById(R.id.option_textview).performClick();
		choose(1);
		settle(800);
		assertEquals(Arrays.asList("一定到"), contents(comments));
		// Clicking the single sent comment opens a choice list whose item 0 deletes it.
		clickItem(find(comments, ListView.class), 0);
		choose(0);
		settle(800);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(contents(comments).isEmpty());
		// Checks the backend as well: the comment on post "2" is really gone.
		assertTrue(WeiboRoutes.commentsOf("2").isEmpty());
	}

	/**
	 * Reads each row's content from the list's adapter items, which on these pages are ActionBean
	 * objects; any other item type fails the cast.
	 */
	static List<String> contents(Activity page)
	{
		List<String> out = new ArrayList<String>();
		List<Object> list = items(find(page, ListView.class));
		for (int i = 0; i < list.size(); i++)
		{
			out.add(((ActionBean) list.get(i)).content);
		}
		return out;
	}
}
