/*
 * Runs question searches from the home screen's search box and from the box in the questions tab.
 * It reads the list in the result activity and the BL_QueryQuestions request. Each search click
 * opens a new result activity, which is followed with Host.follow and given time to load. The
 * expected rows come from seeded data: two questions match 系统 through their answers, and one
 * matches 会议室&车辆.
 */
package com.drabera.zhidao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.ZhidaoRoutes;

/** 搜索问题：问题和最佳回答成对列出，点开问题；空关键字显示服务端的消息 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
		ZhidaoRoutes.reset();
	}

	@Test
	public void searchFromHomeListsPairsAndOpensTheQuestion() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		EditText box = (EditText) zhidao.findViewById(R.id.searchEditText);
		box.setText("系统");
		zhidao.findViewById(R.id.img_search).performClick();
		// The home search box is emptied as soon as search is clicked.
		assertEquals("", box.getText().toString());
		Activity results = Host.follow(3000);
		Host.idle(1500);
		assertEquals("搜索结果", ((TextView) results.findViewById(R.id.zd_xfragment_title)).getText().toString());
		assertEquals("系统", Steps.last("BL_QueryQuestions").get("QueryContent"));
		// 回答里含关键字的两个问题，新的在前，配上被采纳（或赞最多）的回答
		ListView list = (ListView) results.findViewById(R.id.zd_ptr_list);
		List<List<String>> rows = ZhidaoSteps.rows(list);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).contains("问：工资条在哪里查看？"));
		assertTrue(rows.get(1).contains("问：差旅报销需要哪些单据？"));
		assertTrue(rows.get(1).contains("答：机票行程单、住宿发票和审批单，在财务系统里一并提交。"));
		assertTrue(rows.get(1).contains("赵六"));
		assertTrue(rows.get(1).contains("悬赏 10"));

		// Row 1 is the older reimbursement question; its detail title shows that it is lisi's.
		ZhidaoSteps.clickRow(list, 1);
		Activity detail = Host.follow(3000);
		Host.idle(1500);
		assertTrue(detail instanceof QuestionDetailActivity);
		assertEquals("差旅报销需要哪些单据？", ((TextView) detail.findViewById(R.id.zd_question_content)).getText().toString());
		assertEquals("李四的问题", ((TextView) detail.findViewById(R.id.zd_textview_title)).getText().toString());
	}

	@Test
	public void listTabSearchKeepsMarkupAndEmptyShowsTheServersMessage() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		ZhidaoSteps.tab(zhidao, "questions");
		// The questions tab has its own search views with the same ids as the home ones, so they
		// are looked up in that fragment's view.
		View tab = zhidao.getSupportFragmentManager().findFragmentByTag("questions").getView();
		// “&”原样送到服务端
		((EditText) tab.findViewById(R.id.searchEditText)).setText("会议室&车辆");
		tab.findViewById(R.id.img_search).performClick();
		Activity results = Host.follow(3000);
		Host.idle(1500);
		List<List<String>> rows = ZhidaoSteps.rows((ListView) results.findViewById(R.id.zd_ptr_list));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).contains("问：会议室怎么预订？"));

		// 什么也没输入：服务端拒绝，显示它的消息
		tab.findViewById(R.id.img_search).performClick();
		// The tab's box was emptied by the previous search, so this click sends an empty query; a
		// result activity still opens, with no rows.
		results = Host.follow(3000);
		Host.idle(1500);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) results.findViewById(R.id.zd_ptr_list)).getAdapter().getCount());
	}
}
