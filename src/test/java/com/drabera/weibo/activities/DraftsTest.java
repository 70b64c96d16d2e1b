/*
 * Runs one user's drafts from creation to clearing through the tabbed Weibo screens. Two unsent
 * composes closed with the save prompt confirmed, and one comment whose send fails, must all end
 * up in the draft box. The same ListView is rechecked after each later step, so every assertion
 * depends on the order built up before it: the first draft is sent and drops out, the comment
 * draft is overwritten in place, then long presses delete one draft and clear the rest. contents
 * reads that list's adapter items, and longPress drives its long-click listener with the header
 * offset applied.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.Steps.button;
import static com.drabera.weibo.Steps.choose;
import static com.drabera.weibo.activities.WeiboFlow.clickItem;
import static com.drabera.weibo.activities.WeiboFlow.find;
import static com.drabera.weibo.activities.WeiboFlow.items;
import static com.drabera.weibo.Steps.settle;
import static com.drabera.weibo.activities.WeiboFlow.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drabera.weibo.Host;
import com.drabera.weibo.draft.DraftDao;
import com.drabera.weibo.javabean.DraftBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Directory;
import backend.WeiboRoutes;

/** 草稿：关闭编辑界面时保存，发送失败时保存；草稿箱列出、点开编辑并发送、删除一条、清空 */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest
{
	@Test
	public void draftsSavedOnCloseAndFailedSendThenOpenedDeletedAndCleared() throws Exception
	{
		HnaWeibo_MainTabActivity tabs = WeiboFlow.tabs();
		Activity home = tab(tabs, 0);
		// 关闭未发送的微博：问是否保存，确定则存为草稿
		for (int i = 1; i <= 2; i++)
		{
			CommentActivity compose = ComposeTest.open(home);
			ComposeTest.type(compose, "没写完的微博" + i);
			compose.onBackPressed();
			assertEquals("微博尚未发送，是否保存?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			button(AlertDialog.BUTTON_POSITIVE);
			assertTrue(compose.isFinishing());
		}
		// 发送失败（评论时微博已被作者删除）：提示并存为草稿
		WeiboDetailActivity detail = WeiboDetailTest.open(tabs, "11");
		// The post is removed on the server after its detail screen has loaded, so the comment
		// sent below fails and is stored as a draft.
		WeiboRoutes.delete(Directory.user("lisi"), "11");
		detail.findViewById(R.id.tvComment).performClick();
		CommentActivity comment = (CommentActivity) Host.follow(3000);
		ComposeTest.type(comment, "评论已删的微博");
		comment.getRightButton().performClick();
		settle(1500);
		assertEquals("发送失败，内容已存入草稿箱", ShadowToast.getTextOfLatestToast());

		// 广场 → 草稿箱
		tabs.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
		settle(300);
		// Position 3 of the square tab's grid opens the draft box; the item id passed equals the
		// position.
		find(tab(tabs, 3), GridView.class).performItemClick(null, 3, 3);
		Activity box = Host.follow(3000);
		settle(500);
		ListView list = find(box, ListView.class);
		assertEquals("[没写完的微博1, 没写完的微博2, 评论已删的微博]", contents(list).toString());
		// The third draft came from the comment screen, so its description is "评论", unlike the two
		// weibo drafts.
		assertEquals("评论", ((DraftBean) items(list).get(2)).draftDescription);

		// 点开第一条：在编辑界面中打开，发送成功后从草稿箱消失
		clickItem(list, 0);
		CommentActivity reopened = (CommentActivity) Host.follow(3000);
		assertEquals("没写完的微博1", ((EditText) reopened.findViewById(R.id.edit_weibo_content)).getText().toString());
		reopened.getRightButton().performClick();
		settle(1500);
		assertEquals("没写完的微博1", ((WeiboRoutes.Post) WeiboRoutes.posts().get(0)).content);
		// The same list object is read again without reopening the box, so the sent draft must
		// already be gone from it.
		assertEquals("[没写完的微博2, 评论已删的微博]", contents(list).toString());

		// 点开评论草稿，在末尾补几个字后关闭并覆盖保存：原文只存一次，后接新字
		clickItem(list, 1);
		CommentActivity comment2 = (CommentActivity) Host.follow(3000);
		EditText edit = (EditText) comment2.findViewById(R.id.edit_weibo_content);
		assertEquals("评论已删的微博", edit.getText().toString());
		ComposeTest.type(comment2, edit.getText() + "（附件另发）");
		comment2.onBackPressed();
		assertEquals("发现草稿已存在，是否覆盖?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		button(AlertDialog.BUTTON_POSITIVE);
		settle(500);
		// Reads straight from storage to prove the overwrite kept two rows rather than adding a
		// third, and that the second row holds the appended text.
		List saved = DraftDao.getInstance(box).getDraftsByUser("zhangsan");
		assertEquals(2, saved.size());
		assertEquals("评论已删的微博（附件另发）", ((DraftBean) saved.get(1)).blogContent);

		// 长按：删除一条，再清空
		longPress(list, 0);
		// In the long-press menu, item 0 deletes the pressed draft and item 1, on the second
		// press, clears all of them.
		choose(0);
		assertEquals("[评论已删的微博]", contents(list).toString());
		assertEquals(1, DraftDao.getInstance(box).getDraftsByUser("zhangsan").size());
		longPress(list, 0);
		choose(1);
		assertTrue(contents(list).isEmpty());
		// Once all drafts are cleared, the DAO returns null for this user rather than an empty
		// list.
		assertNull(DraftDao.getInstance(box).getDraftsByUser("zhangsan"));
	}

	/**
	 * Maps each adapter item, in list order, to its blogContent; every item is cast to DraftBean,
	 * so any other item type throws ClassCastException.
	 */
	static List<String> contents(ListView list)
	{
		List<String> out = new ArrayList<String>();
		List<Object> drafts = items(list);
		for (int i = 0; i < drafts.size(); i++)
		{
			out.add(((DraftBean) drafts.get(i)).blogContent);
		}
		return out;
	}

	static void longPress(ListView list, int index)
	{
		// Header views take the first list positions, so with one header, index 0 becomes position
		// 1; the id passed equals the position. The listener is called directly with a null view,
		// so no touch handling or view lookup takes part.
		int position = index + list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}
}
