/*
 * Starting from the user's own profile tab, it checks the header counts and the edit button. It
 * then opens the first followed user's page, where posts load ten at a time and a more click
 * brings the total to 15. The follow button is toggled; the test checks the backend and that a
 * reload keeps the new state with one fewer fan. Finally a header click must open nothing, while a
 * post row opens the detail screen.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.activities.PeopleFlow.click;
import static com.drabera.weibo.activities.PeopleFlow.list;
import static com.drabera.weibo.activities.PeopleFlow.more;
import static com.drabera.weibo.activities.PeopleFlow.rows;
import static com.drabera.weibo.activities.PeopleFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Directory;
import backend.PeopleRoutes;
import backend.WeiboRoutes;

/** 个人主页：头部的数量、关注按钮、编辑或私信，用户的微博分页，点一条打开详情 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageTest
{
	@Test
	public void ownTabThenFollowedUserFollowToggleAndPostPages() throws Exception
	{
		Activity own = PeopleFlow.tab(2);
		assertTrue(own instanceof PersonalHomePageActivity);
		ListView list = list(own);
		// Three posts on the own page, matching the post count in the header.
		assertEquals(3, rows(list, 3));
		assertEquals("张三", text(own, R.id.user_page_name));
		assertEquals("1", text(own, R.id.txt_foucs_num));
		assertEquals("11", text(own, R.id.txt_fans_num));
		assertEquals("3", text(own, R.id.txt_weibo_num));
		assertEquals("写代码的张三", text(own, R.id.txt_brief));
		assertEquals("编辑", text(own, R.id.btn_edit_focus));

		// 关注的人 → 李四的主页：15 条微博分两页
		for (int i = 1; i <= 10; i++)
		{
			WeiboRoutes.publish(Directory.user("lisi"), "第" + i + "条", "Android", null, null);
		}
		own.findViewById(R.id.layout_foucs_num).performClick();
		Activity follows = Host.follow(3000);
		assertEquals(1, rows(list(follows), 1));
		click(list(follows), 0);
		Activity lisi = Host.follow(3000);
		ListView posts = list(lisi);
		assertEquals(10, rows(posts, 10));
		assertEquals("他的主页", ((PersonalHomePageActivity) lisi).titleView.getText().toString());
		assertEquals("发私信", text(lisi, R.id.btn_edit_focus));
		assertEquals("3", text(lisi, R.id.txt_fans_num));
		assertEquals("取消关注", text(lisi, R.id.btn_addfocus));
		more(posts);
		assertEquals(15, rows(posts, 15));

		// 关注按钮：翻转，重新加载后仍是翻转后的状态，粉丝数随之变
		lisi.findViewById(R.id.btn_addfocus).performClick();
		Host.idle(1000);
		assertEquals("＋加关注", text(lisi, R.id.btn_addfocus));
		// The backend relation from 10001 to 10002 must be gone, not only the button label.
		assertFalse(PeopleRoutes.follows("10001", "10002"));
		((PersonalHomePageActivity) lisi).getRightButton().performClick();
		Host.idle(1500);
		assertEquals("＋加关注", text(lisi, R.id.btn_addfocus));
		// Fans drop from 3 to 2 after the unfollow.
		assertEquals("2", text(lisi, R.id.txt_fans_num));

		// 点头部：什么都不打开；点一条微博：打开详情
		Steps.clearStarted();
		// Adapter position 1 lies in the header area, so no screen may be requested.
		posts.performItemClick(null, 1, 1);
		assertEquals(null, PeopleFlow.started());
		click(posts, 0);
		Intent detail = PeopleFlow.started();
		assertEquals(WeiboDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The newest post, number 10, comes first.
		assertEquals("第10条", ((com.drabera.weibo.javabean.WeiboBean) detail.getSerializableExtra("WEIBO_Object")).content);
	}
}
