/*
 * Tests the Zhidao home screen: the pager of random answered questions, and the question lists
 * picked by type button and by the title's sort menu. The pager test compares page text with
 * home.qaItems and finds each page's fragment by the tag that FragmentPagerAdapter gives it. The
 * list test moves through the reward, hot and solved lists in one activity. It reads the type and
 * page index of each BL_GetQuestionByType request.
 */
package com.drabera.zhidao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.ZhidaoRoutes;

/** 知道首页的随机问答，以及按类型的问题列表和排序菜单 */
@RunWith(RobolectricTestRunner.class)
public class ZhidaoHomeTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
		ZhidaoRoutes.reset();
	}

	@Test
	public void homePagerShowsRandomAnswersAndLoadsMoreOnTheLastPage() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		HomeFragment home = (HomeFragment) zhidao.getSupportFragmentManager().findFragmentByTag("home");
		ViewPager pager = (ViewPager) zhidao.findViewById(R.id.zd_viewpager);
		// 第 0 页 5 条，每条都是有回答的问题
		assertEquals(5, pager.getAdapter().getCount());
		Contact first = (Contact) home.qaItems.get(0);
		// qaItems holds Contact objects; the question text is read from getEmail and the answer
		// from getPhone.
		assertEquals("问：" + first.getEmail(), page(home, pager, 0).getText().toString());
		assertEquals("答：" + first.getPhone(), ((TextView) page(home, pager, 0).getRootView().findViewById(R.id.zd_answer)).getText().toString());

		// The next-question button moves the pager one page; the short wait lets the page change
		// settle.
		zhidao.findViewById(R.id.zd_next_question).performClick();
		Host.idle(300);
		assertEquals(1, pager.getCurrentItem());
		Contact second = (Contact) home.qaItems.get(1);
		assertEquals("问：" + second.getEmail(), page(home, pager, 1).getText().toString());

		// 翻到最后一页时取下一页（第 1 页只剩 1 条）；有回答的 6 个问题各出现一次，没有回答的不出现
		pager.setCurrentItem(4);
		// Reaching page 4, the last of 5, requests PageIndex 1, which adds one item for 6 pages in
		// total.
		Host.idle(1500);
		assertEquals("1", Steps.last("BL_GetRandomQuestionList").get("PageIndex"));
		assertEquals(6, pager.getAdapter().getCount());
		// Collects the question texts into a set, so 6 distinct entries show that no question
		// repeats across the two pages.
		Set ids = new HashSet();
		for (int i = 0; i < home.qaItems.size(); i++)
		{
			ids.add(((Contact) home.qaItems.get(i)).getEmail());
		}
		assertEquals(6, ids.size());
		// The reward question has no answers, so it must not appear among the random answers.
		assertTrue(!ids.contains("新员工入职培训什么时候开始？"));
	}

	@Test
	public void typeButtonsAndSortMenuPickTheQuestionList() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		TextView title = (TextView) zhidao.findViewById(R.id.zd_textview_title);
		// 首页的“悬赏问题”：转到待回答标签，只有未解决的悬赏问题
		zhidao.findViewById(R.id.zd_question_type_reward).performClick();
		Host.idle(1500);
		assertEquals("questions", ((TabHost) zhidao.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertEquals("悬赏问题", title.getText().toString());
		assertEquals("Reward", Steps.last("BL_GetQuestionByType").get("Type"));
		ListView list = (ListView) zhidao.findViewById(R.id.zd_ptr_list);
		List rows = ZhidaoSteps.rows(list);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).toString().contains("新员工入职培训什么时候开始？"));

		// 标题的排序菜单：热门（回答多的在前），一页 10 条，到底时取第 1 页
		title.performClick();
		// Drives the popup that the title click just opened, choosing the hot item by its id.
		org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.zd_question_type_hot, 0);
		Host.idle(1500);
		assertEquals("热门问题", title.getText().toString());
		assertEquals("Hot", Steps.last("BL_GetQuestionByType").get("Type"));
		// 10 rows is one full page; selecting row 9, the last, makes the list request page 1,
		// which brings 2 more for 12.
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(ZhidaoSteps.rows(list).get(0).toString().contains("2个回答"));
		list.setSelection(9);
		Host.idle(1500);
		assertEquals("1", Steps.last("BL_GetQuestionByType").get("PageIndex"));
		assertEquals(12, list.getAdapter().getCount());

		// 已解决：按采纳时间，最近的在前
		title.performClick();
		org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.zd_question_type_adopt, 0);
		Host.idle(1500);
		assertEquals("已解决问题", title.getText().toString());
		// rows is a raw List here, so each row is turned into a string before contains is checked.
		rows = ZhidaoSteps.rows(list);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).toString().contains("年假可以跨年使用吗？"));
		assertTrue(rows.get(1).toString().contains("差旅报销需要哪些单据？"));
	}

	/** 页面 position 上的问题文字 */
	private static TextView page(HomeFragment home, ViewPager pager, int position)
	{
		// android:switcher:<pager id>:<position> is the tag format FragmentPagerAdapter gives its
		// pages; the page at position must already have been created, such as the current page or
		// the one next to it.
		Fragment f = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
		View v = f.getView();
		return (TextView) v.findViewById(R.id.zd_question);
	}
}
