/*
 * Exercises the question detail screen as two users. It uses the seeded meeting-room question and
 * the solved reimbursement question. The first test posts an answer as lisi and praises then
 * unpraises the first answer. It then reopens the question as zhangsan, the asker, and adopts
 * lisi's answer, so each step depends on the one before it. The second test checks that an empty
 * answer is refused and that a solved question has no reply box. openFromList is shared with other
 * tests: it switches to the questions tab, clicks the matching row and waits for the detail to
 * load.
 */
package com.drabera.zhidao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import backend.Gateway;
import backend.ZhidaoRoutes;

/** 问题详情：回答列表、回答（语音输入）、赞与取消赞、提问者采纳 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
		ZhidaoRoutes.reset();
	}

	@Test
	public void replyPraiseAndAdoptOnTheDetailScreen() throws Exception
	{
		// 李四看张三的问题：不是提问者，没有采纳按钮
		QuestionDetailActivity detail = openFromList(ZhidaoSteps.open("lisi"), "会议室怎么预订？");
		assertEquals("张三的问题", ((TextView) detail.findViewById(R.id.zd_textview_title)).getText().toString());
		ListView answers = (ListView) detail.findViewById(R.id.zd_ptr_list);
		// The seeded question starts with one answer; lisi's answer makes it 2 and lands at index
		// 1, below it.
		assertEquals(1, answers.getAdapter().getCount());
		assertEquals(View.GONE, answers.getChildAt(0).findViewById(R.id.zd_reply_adopt).getVisibility());

		// 用语音输入回答
		ZhidaoSteps.voice(detail.findViewById(R.id.zd_reply_voiceinput), "也可以打电话给行政前台。");
		assertEquals("也可以打电话给行政前台。", detail.replyEdit.getText().toString());
		detail.findViewById(R.id.zd_btn_reply).performClick();
		Host.idle(1500);
		assertEquals("解答已发表", ShadowToast.getTextOfLatestToast());
		// A successful post empties the reply box.
		assertEquals("", detail.replyEdit.getText().toString());
		assertEquals(2, answers.getAdapter().getCount());
		assertEquals(1, ZhidaoSteps.rowWith(answers, "也可以打电话给行政前台。"));
		assertTrue(ZhidaoSteps.rows(answers).get(1).contains("李四"));

		// 赞，再点一次取消
		TextView praise = (TextView) answers.getChildAt(0).findViewById(R.id.zd_reply_praise);
		praise.performClick();
		Host.idle(1500);
		// IsPraise goes from 是 to 否 between the two clicks, and the count goes 0, 1, 0, so the
		// same view toggles instead of adding a second praise.
		assertEquals("是", Steps.last("BL_PraiseAnswer").get("IsPraise"));
		// Each check finds the row's view again after the wait, instead of reusing the praise view
		// clicked above.
		assertEquals("1", ((TextView) answers.getChildAt(0).findViewById(R.id.zd_reply_praise)).getText().toString());
		answers.getChildAt(0).findViewById(R.id.zd_reply_praise).performClick();
		Host.idle(1500);
		assertEquals("否", Steps.last("BL_PraiseAnswer").get("IsPraise"));
		assertEquals("0", ((TextView) answers.getChildAt(0).findViewById(R.id.zd_reply_praise)).getText().toString());

		// 张三是提问者：每个回答都能采纳；采纳后只有被采纳的那条标“已采纳”
		detail = openFromList(ZhidaoSteps.open("zhangsan"), "会议室怎么预订？");
		assertEquals("我的提问", ((TextView) detail.findViewById(R.id.zd_textview_title)).getText().toString());
		answers = (ListView) detail.findViewById(R.id.zd_ptr_list);
		// Index 1 is lisi's answer, posted above.
		TextView adopt = (TextView) answers.getChildAt(1).findViewById(R.id.zd_reply_adopt);
		assertEquals("采纳", adopt.getText().toString());
		adopt.performClick();
		Host.idle(1500);
		// 被采纳的排到最前
		assertEquals(0, ZhidaoSteps.rowWith(answers, "也可以打电话给行政前台。"));
		assertEquals("已采纳", ((TextView) answers.getChildAt(0).findViewById(R.id.zd_reply_adopt)).getText().toString());
		assertEquals(View.GONE, answers.getChildAt(1).findViewById(R.id.zd_reply_adopt).getVisibility());
		// Question id 4 is the one answered above; the adoption is checked in the backend as well
		// as on screen.
		assertEquals("也可以打电话给行政前台。", ZhidaoRoutes.question("4").adopted.content);
	}

	@Test
	public void emptyReplyIsRefusedAndASolvedQuestionHasNoReplyBox() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		QuestionDetailActivity detail = openFromList(zhidao, "会议室怎么预订？");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.zd_reply_container).getVisibility());
		// Counts the answers the gateway has received before the click, so an unchanged count
		// proves that the empty reply sent no request.
		int sent = Gateway.received("BL_SubmitAnswer").size();
		detail.findViewById(R.id.zd_btn_reply).performClick();
		Host.idle(500);
		assertEquals("请输入解答内容", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, Gateway.received("BL_SubmitAnswer").size());
		// Going back finishes the detail and returns to the same ZhidaoActivity, which is used
		// next.
		detail.findViewById(R.id.zd_go_back).performClick();
		assertTrue(detail.isFinishing());

		// 已解决的问题：没有回答框；被采纳的回答在前，其余的没有采纳按钮
		zhidao.findViewById(R.id.zd_textview_title).performClick();
		// Picks the adopted item by id from the popup that the title click opened, which switches
		// the list to solved questions.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.zd_question_type_adopt, 0);
		Host.idle(1500);
		detail = openFromList(zhidao, "差旅报销需要哪些单据？");
		assertEquals(View.GONE, detail.findViewById(R.id.zd_reply_container).getVisibility());
		ListView answers = (ListView) detail.findViewById(R.id.zd_ptr_list);
		assertEquals("已采纳", ((TextView) answers.getChildAt(0).findViewById(R.id.zd_reply_adopt)).getText().toString());
		assertTrue(ZhidaoSteps.rows(answers).get(0).contains("赵六"));
		assertEquals(View.GONE, answers.getChildAt(1).findViewById(R.id.zd_reply_adopt).getVisibility());
	}

	/** 在待回答标签的列表里点含 text 的问题，返回打开的详情 */
	static QuestionDetailActivity openFromList(ZhidaoActivity zhidao, String text) throws Exception
	{
		// Waits in tab() for the list, in Host.follow for the new activity and then 1.5 s for the
		// answers; callers must pass the text of a question that is in the list, because rowWith
		// gives -1 otherwise.
		ZhidaoSteps.tab(zhidao, "questions");
		ListView list = (ListView) zhidao.findViewById(R.id.zd_ptr_list);
		ZhidaoSteps.clickRow(list, ZhidaoSteps.rowWith(list, text));
		QuestionDetailActivity detail = (QuestionDetailActivity) Host.follow(3000);
		Host.idle(1500);
		return detail;
	}
}
