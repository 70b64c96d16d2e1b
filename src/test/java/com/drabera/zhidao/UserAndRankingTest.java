/*
 * Checks the user pages and the ranking tab. It reads zhangsan's own me tab with his integral,
 * answers and questions, and lisi's page, which is reached from the individual ranking. These
 * lists sit inside a TabHost, in a fragment or in a separate activity, so list() searches under
 * tabcontent after the sub-tab has been switched. Steps.last reads back the request maps, so the
 * test can check the ids, types and counts that each screen sent.
 */
package com.drabera.zhidao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.ZhidaoRoutes;

/** 用户页（“我的”标签与别人的页）和排行榜 */
@RunWith(RobolectricTestRunner.class)
public class UserAndRankingTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
		ZhidaoRoutes.reset();
	}

	@Test
	public void meTabShowsIntegralRepliesAndQuestions() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		ZhidaoSteps.tab(zhidao, "me");
		assertEquals("我的知道", ((TextView) zhidao.findViewById(R.id.zd_textview_title)).getText().toString());
		assertEquals("张三", ((TextView) zhidao.findViewById(R.id.zd_user_name)).getText().toString());
		assertEquals("积分：30", ((TextView) zhidao.findViewById(R.id.zd_user_integral)).getText().toString());
		// 10001 is the user id sent for zhangsan; it appears again as the LoginID when he views
		// lisi's page.
		assertEquals("10001", Steps.last("BL_GetKnowUserInfo").get("UserID"));
		// 我的回答：按最近回答的时间
		View me = zhidao.getSupportFragmentManager().findFragmentByTag("me").getView();
		// The me fragment opens on its answers sub-tab, so this first list holds his answers.
		List<List<String>> rows = ZhidaoSteps.rows(list(me));
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).contains("VPN 连不上怎么办？"));
		assertTrue(rows.get(1).contains("公司邮箱在手机上怎么设置？"));
		assertTrue(rows.get(1).contains("未解决"));

		ZhidaoSteps.childTab(zhidao, "me", "tab_user_question");
		// Looked up again after the switch, since list() returns whichever list the tabcontent
		// holds now.
		ListView questions = list(me);
		rows = ZhidaoSteps.rows(questions);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).contains("会议室怎么预订？"));
		ZhidaoSteps.clickRow(questions, 0);
		Activity detail = Host.follow(3000);
		Host.idle(1500);
		assertEquals("会议室怎么预订？", ((TextView) detail.findViewById(R.id.zd_question_content)).getText().toString());
	}

	@Test
	public void rankingListsUnitsAndOpensAUsersPage() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		ZhidaoSteps.tab(zhidao, "ranking");
		assertEquals("排行榜", ((TextView) zhidao.findViewById(R.id.zd_textview_title)).getText().toString());
		View ranking = zhidao.getSupportFragmentManager().findFragmentByTag("ranking").getView();
		// 机构：按被采纳数、再按回答数
		Map sent = Steps.last("BL_GetHelpUnitList");
		assertEquals("机构", sent.get("Type"));
		assertEquals("5", sent.get("Count"));
		List<List<String>> rows = ZhidaoSteps.rows(list(ranking));
		// Each row is compared as its whole list of texts, so the order is part of the check:
		// name, adopted count, then answer count; 0/4 ranks above 0/0 at the end because answers
		// break ties on adopted count.
		assertEquals("[人力资源部, 采纳 1, 回答 2]", rows.get(0).toString());
		assertEquals("[信息科技部, 采纳 0, 回答 4]", rows.get(rows.size() - 2).toString());
		assertEquals("[市场部, 采纳 0, 回答 0]", rows.get(rows.size() - 1).toString());
		ZhidaoSteps.childTab(zhidao, "ranking", "tab_group");
		assertEquals("[财务共享群, 采纳 2, 回答 4]", ZhidaoSteps.rows(list(ranking)).get(0).toString());

		ZhidaoSteps.childTab(zhidao, "ranking", "tab_individual");
		assertEquals("个人", Steps.last("BL_GetHelpUnitList").get("Type"));
		ListView individuals = list(ranking);
		rows = ZhidaoSteps.rows(individuals);
		assertEquals("[王五, 采纳 1, 回答 2]", rows.get(0).toString());
		// The row is found by its text, not by a fixed index.
		ZhidaoSteps.clickRow(individuals, ZhidaoSteps.rowWith(individuals, "李四"));

		// 李四的页：积分 60 减去悬赏 10；他的匿名问题别人看不到
		Activity page = Host.follow(3000);
		Host.idle(1500);
		assertEquals("李四的知道", ((TextView) page.findViewById(R.id.zd_xfragment_title)).getText().toString());
		assertEquals("积分：50", ((TextView) page.findViewById(R.id.zd_user_integral)).getText().toString());
		// Another user's page labels its question tab TA的提问.
		assertTrue(Host.texts(page.findViewById(android.R.id.tabs)).contains("TA的提问"));
		// The page is a separate activity with its own TabHost, so its lists are read from the
		// decor view rather than through childTab.
		rows = ZhidaoSteps.rows(list(page.getWindow().getDecorView()));
		assertTrue(rows.get(0).contains("VPN 连不上怎么办？"));
		((TabHost) page.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab_user_question");
		// Switching the tab loads a new list, hence the wait before reading it.
		Host.idle(1500);
		rows = ZhidaoSteps.rows(list(page.getWindow().getDecorView()));
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).contains("工牌丢了去哪里补办？"));
		assertTrue(rows.get(2).contains("已解决"));
		assertFalse(rows.toString().contains("工资条在哪里查看？"));
		// UserID is the page's owner, lisi, and LoginID is the viewer, zhangsan, so the request
		// tells the two apart.
		assertEquals("10002", Steps.last("BL_GetUserQuestionList").get("UserID"));
		assertEquals("10001", Steps.last("BL_GetUserQuestionList").get("LoginID"));
	}

	/** 子标签内容里的列表 */
	private static ListView list(View root)
	{
		// Searching from tabcontent skips any zd_ptr_list outside the active child tab, such as
		// the questions tab's list in the activity.
		return (ListView) root.findViewById(android.R.id.tabcontent).findViewById(R.id.zd_ptr_list);
	}
}
