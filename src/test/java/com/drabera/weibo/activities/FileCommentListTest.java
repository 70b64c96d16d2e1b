/*
 * Drives file messages, starting from a file's detail screen: open its message list, post through
 * CommentActivity in message mode, refresh, and check what each user sees. Request fields are
 * checked with Steps.last for a service name, so each check reads the call made by the step just
 * before it. The second test posts one public and one non-public message as zhangsan, then logs in
 * as lisi and reopens the same list, where only the public one may appear. post wraps the
 * open-editor, set-checkbox, type and send sequence that this test repeats.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.hna.baseactivity.BaseActivity;
import com.common.hna.customview.PullDownView;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.helper.WeiboUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 文件留言：一份文件的留言列表，发表留言（公开或不公开），我的留言 */
@RunWith(RobolectricTestRunner.class)
public class FileCommentListTest
{
	@Test
	public void detailOpensMessagesAndPostingOneShowsIt() throws Exception
	{
		Activity files = FileScreens.openTile(FileScreens.login(), "文件");
		// layout_1 is the first slot of the current page, which holds the pinned file P1003
		// checked below.
		FileScreens.page(files).findViewById(R.id.layout_1).performClick();
		BaseActivity detail = (BaseActivity) Host.follow(3000);
		Host.idle(1000);
		// On the detail screen, the second left button opens the message list.
		detail.getLeftButton2().performClick();
		BaseActivity list = (BaseActivity) Host.follow(3000);
		assertTrue(list instanceof File_CommentListActivity);
		Host.idle(1000);
		Map sent = Steps.last("BL_GetFileLeavedMessageList");
		assertEquals("P1003", sent.get("PaperId"));
		assertEquals("Paper", sent.get("FileClass"));
		// An empty message list is reported only by this toast, so no rows are checked before the
		// first post.
		assertEquals("暂无留言", ShadowToast.getTextOfLatestToast());

		// 写留言：留言模式带“公开”选项，空内容不发
		list.getLeftButton2().performClick();
		BaseActivity editor = (BaseActivity) Host.follow(3000);
		assertTrue(editor instanceof CommentActivity);
		assertEquals("发表新留言", ((TextView) editor.findViewById(R.id.textview_title)).getText().toString());
		CheckBox open = (CheckBox) editor.findViewById(R.id.checkbox_text_2);
		assertEquals(View.VISIBLE, open.getVisibility());
		assertTrue(open.isChecked());
		// Sending with empty content only shows a toast; the editor stays open, which the later
		// isFinishing check depends on.
		editor.getRightButton().performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) editor.findViewById(R.id.edit_weibo_content)).setText("请各部门按时报送考勤");
		editor.getRightButton().performClick();
		Host.idle(1000);
		assertTrue(editor.isFinishing());
		sent = Steps.last("BL_SendLeavedMessage");
		assertEquals("P1003", sent.get("PaperId"));
		assertEquals("请各部门按时报送考勤", sent.get("Content"));
		// IsPublic goes out as the string "true" or "false" taken from the checkbox, which starts
		// checked.
		assertEquals("true", sent.get("IsPublic"));

		// 刷新后列表和详情都看得到
		list.getRightButton().performClick();
		Host.idle(1000);
		List<String> texts = Host.texts(list);
		assertTrue(texts.contains("张三"));
		assertTrue(texts.contains("请各部门按时报送考勤"));
		detail.getRightButton().performClick();
		Host.idle(1000);
		// Reloading the detail counts as another view: 42 here, against 41 right after the first
		// open in FileDetailTest, from the same reset data. The one new message shows as 留言(1).
		assertEquals("浏览(42)  留言(1)", ((TextView) detail.findViewById(R.id.text_file_count)).getText().toString());
	}

	@Test
	public void privateMessagesShowOnlyToTheirAuthorAndInMyMessages() throws Exception
	{
		Activity home = FileScreens.login();
		// Opens the message list for P1007 directly through WeiboUtils, without going through the
		// file list.
		WeiboUtils.openFileComments(home, "P1007", "Paper");
		BaseActivity mine = (BaseActivity) Host.follow(3000);
		Host.idle(1000);
		post(mine, "端午值班表已排好", true);
		post(mine, "我值第一天", false);
		// Only the second post can be checked here, because Steps.last sees just the latest
		// request.
		assertEquals("false", Steps.last("BL_SendLeavedMessage").get("IsPublic"));
		mine.getRightButton().performClick();
		Host.idle(1000);
		assertTrue(Host.texts(mine).contains("端午值班表已排好"));
		// The author sees both the public and the non-public message after a reload.
		assertTrue(Host.texts(mine).contains("我值第一天"));

		// 目录里的“我的留言”：列出自己的留言和所在文件，点一条打开该文件
		Activity files = FileScreens.openTile(home, "文件");
		FileScreens.choose(files, "我的留言");
		assertEquals("Paper", Steps.last("BL_GetMyLeavedMessageList").get("FileClass"));
		// Choosing "我的留言" hides the bg_ruler view, since this list is not paged by the ruler.
		assertEquals(View.INVISIBLE, files.findViewById(R.id.bg_ruler).getVisibility());
		ListView rows = ((PullDownView) files.findViewById(R.id.pulldownview_list)).getListView();
		View row = null;
		// Scans only the rows currently laid out as children; if several match, the last one wins.
		for (int i = 0; i < rows.getChildCount(); i++)
		{
			TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.txt_file_title);
			if (title != null && "文件：关于端午节放假安排的通知".equals(title.getText().toString()))
			{
				row = rows.getChildAt(i);
			}
		}
		// The position is taken from the found row, and the id passed is 0.
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		Activity detail = Host.follow(3000);
		Host.idle(1000);
		assertEquals("P1007", Steps.last("BL_GetPaperDetail").get("PaperId"));
		assertEquals("关于端午节放假安排的通知", ((TextView) detail.findViewById(R.id.text_file_title)).getText().toString());

		// 别人只看得到公开的
		Steps.login("lisi");
		WeiboUtils.openFileComments(home, "P1007", "Paper");
		Activity others = Host.follow(3000);
		Host.idle(1000);
		// The list request carries the viewer's UserID, 10002 for lisi, so the reload asks as the
		// new user.
		assertEquals("10002", Steps.last("BL_GetFileLeavedMessageList").get("UserID"));
		assertTrue(Host.texts(others).contains("端午值班表已排好"));
		assertFalse(Host.texts(others).contains("我值第一天"));
	}

	/** 在留言列表点写留言，设好“公开”后发送 */
	private static void post(BaseActivity list, String text, boolean open) throws Exception
	{
		// The list screen's second left button opens the editor, which is obtained through
		// Host.follow before its views are touched.
		list.getLeftButton2().performClick();
		BaseActivity editor = (BaseActivity) Host.follow(3000);
		((CheckBox) editor.findViewById(R.id.checkbox_text_2)).setChecked(open);
		((EditText) editor.findViewById(R.id.edit_weibo_content)).setText(text);
		editor.getRightButton().performClick();
		// Waits for the send to complete, so the next post or refresh starts only after it.
		Host.idle(1000);
	}
}
