/*
 * Covers the post detail screen: comment and forward lists with paging, writing comments, replies
 * and forwards, and copying and deleting one's own post. open() clicks a post by id in the first
 * tab's feed and waits for the detail. send() types into the compose screen that a button opened
 * and presses send. first() reads the top item of the detail's list. Each send is followed by a
 * settle so the success broadcast can reload the detail before counts are checked.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.Steps.choose;
import static com.drabera.weibo.activities.WeiboFlow.clickItem;
import static com.drabera.weibo.activities.WeiboFlow.find;
import static com.drabera.weibo.activities.WeiboFlow.ids;
import static com.drabera.weibo.activities.WeiboFlow.items;
import static com.drabera.weibo.activities.WeiboFlow.more;
import static com.drabera.weibo.Steps.settle;
import static com.drabera.weibo.activities.WeiboFlow.tab;
import static com.drabera.weibo.activities.WeiboFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.common.hna.customview.PullDownView;
import com.drabera.weibo.Host;
import com.drabera.weibo.javabean.ProfileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Directory;
import backend.WeiboRoutes;

/** 微博正文：评论、转发两个列表（分页），评论、转发、回复评论，删除自己的微博，复制；发送成功后重新加载 */
@RunWith(RobolectricTestRunner.class)
public class WeiboDetailTest
{
	@Test
	public void commentsForwardsReplyForwardCopyAndDeleteOwnPost() throws Exception
	{
		HnaWeibo_MainTabActivity tabs = WeiboFlow.tabs();
		// Eleven added comments plus the post's existing ones make more than one page of ten.
		for (int i = 0; i < 11; i++)
		{
			WeiboRoutes.comment(Directory.user("lisi"), "4", "评论" + i, "iPhone");
		}
		WeiboDetailActivity detail = open(tabs, "4");
		View screen = detail.getWindow().getDecorView();
		assertNotNull(text(screen, "信息科技部的新系统今天试运行 #周一加油#"));
		// 评论：每页 10 条，最新的在前，“更多”取下一页
		assertEquals("评论10", first(detail).content);
		assertEquals(10, items(find(detail, ListView.class)).size());
		more(find(detail, PullDownView.class));
		settle(800);
		// "More" loads the next page: 10 on the first page plus 3 on the second makes 13, matching
		// the comment tab label.
		assertEquals(13, items(find(detail, ListView.class)).size());
		// 转发列表
		text(screen, "转发:1").performClick();
		settle(800);
		assertEquals("支持！", first(detail).content);
		// Switches back to comments so the sends below are checked against the comment list.
		text(screen, "评论:13").performClick();
		settle(800);

		// 评论：发送成功的广播让正文重新加载，新评论排在第一页最前
		detail.findViewById(R.id.tvComment).performClick();
		send("评论微博", "写条评论");
		// The label rises to 14 only after the reload.
		assertNotNull(text(screen, "评论:14"));
		assertEquals("写条评论", first(detail).content);
		// 回复一条评论：以“回复@某人”开头
		clickItem(find(detail, ListView.class), 1);
		send("评论微博", "好的");
		assertEquals("回复@李四(10002) :好的", ((WeiboRoutes.Comment) WeiboRoutes.comments().get(0)).content);
		// 转发
		detail.findViewById(R.id.tvForward).performClick();
		send("转发微博", "转发一下");
		// posts() lists newest first, so index 0 is the forward just sent, with the detail's post
		// as its source.
		WeiboRoutes.Post forward = (WeiboRoutes.Post) WeiboRoutes.posts().get(0);
		assertEquals("转发一下", forward.content);
		assertEquals("4", forward.sourceId);
		assertNotNull(text(screen, "转发:2"));

		// 更多：自己的微博可删除、复制
		detail.findViewById(R.id.tvMore).performClick();
		// In the menu for one's own post, entry 1 copies the text and entry 0 deletes the post.
		choose(1);
		ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("信息科技部的新系统今天试运行 #周一加油#", clipboard.getText().toString());
		detail.findViewById(R.id.tvMore).performClick();
		choose(0);
		settle(1000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		// After the delete the post is gone from the backend and the detail screen closes.
		assertNull(WeiboRoutes.post("4"));
	}

	@Test
	public void othersPostOffersCopyOnly() throws Exception
	{
		WeiboDetailActivity detail = open(WeiboFlow.tabs(), "11");
		detail.findViewById(R.id.tvMore).performClick();
		CharSequence[] menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		// For another user's post the menu offers only copy and cancel.
		assertEquals("[复制, 取消]", Arrays.toString(menu));
	}

	/** 在新鲜事中点 ID 为 id 的微博 */
	static WeiboDetailActivity open(HnaWeibo_MainTabActivity tabs, String id) throws Exception
	{
		ListView feed = find(tab(tabs, 0), ListView.class);
		// ids gives the feed's post ids in row order, so indexOf finds the row to click.
		clickItem(feed, ids(feed).indexOf(id));
		WeiboDetailActivity detail = (WeiboDetailActivity) Host.follow(3000);
		settle(1000);
		return detail;
	}

	/** 在打开的编辑界面（标题 title）输入 text 并发送 */
	static void send(String title, String text) throws Exception
	{
		CommentActivity compose = (CommentActivity) Host.follow(3000);
		assertEquals(title, compose.titleView.getText().toString());
		EditText edit = (EditText) compose.findViewById(R.id.edit_weibo_content);
		// append keeps any prefix the screen put in, such as the reply mark.
		edit.getText().append(text);
		// The right title-bar button sends the text.
		compose.getRightButton().performClick();
		settle(1500);
	}

	static ProfileBean first(Activity detail)
	{
		return (ProfileBean) items(find(detail, ListView.class)).get(0);
	}
}
