/*
 * Checks the file detail screen: loading its info, downloading the file block by block and handing
 * it to the system viewer, then the error and cancel paths. Block requests are counted by slicing
 * Gateway.received from a count taken before the click, so only this download's requests are
 * compared. shownTitles collects the titles of every dialog shown so far, because the loading
 * dialog is already closed when the test looks. The second test opens details straight from
 * ArticleBean objects instead of from a page slot.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ArticleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.FileRoutes;
import backend.Gateway;

/** 文件详情：载入信息、分块下载并打开文件、出错提示、取消 */
@RunWith(RobolectricTestRunner.class)
public class FileDetailTest
{
	@Test
	public void openingAnItemShowsItAndOpensTheDownloadedFile() throws Exception
	{
		Activity files = FileScreens.openTile(FileScreens.login(), "文件");
		// 点第一页第一份（置顶的考勤规定）
		FileScreens.page(files).findViewById(R.id.layout_1).performClick();
		Activity detail = Host.follow(3000);
		assertTrue(detail instanceof File_DetailActivity);
		Host.idle(1000);
		// The loading dialog has closed by now, so its title is found among all dialogs shown
		// rather than in the latest one.
		assertTrue(shownTitles().contains("正在加载文件信息..."));
		Map sent = Steps.last("BL_GetPaperDetail");
		assertEquals("P1003", sent.get("PaperId"));
		assertEquals("Paper", sent.get("FileClass"));
		assertEquals("集团员工考勤管理规定", text(detail, R.id.text_file_title));
		assertEquals("规章制度", text(detail, R.id.text_file_catalog));
		// 打开详情算一次浏览
		assertEquals("浏览(41)  留言(0)", text(detail, R.id.text_file_count));

		// 打开文件：先取属性，再逐块下载（三块，首末块加密），存好后交给系统打开
		int blocks = Gateway.received("BL_GetFileStreamBlock").size();
		detail.findViewById(R.id.btn_file_open).performClick();
		assertEquals("正在下载文件...", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		Host.idle(2000);
		List indexes = new ArrayList();
		List received = Gateway.received("BL_GetFileStreamBlock");
		for (int i = blocks; i < received.size(); i++)
		{
			indexes.add(((Map) received.get(i)).get("BlockIndex"));
		}
		assertEquals("[1, 2, 3]", indexes.toString());
		// Progress reaches 100 and the download dialog is dismissed before the viewer intent is
		// checked.
		assertEquals(100, ((ProgressBar) detail.findViewById(R.id.progress_file_download)).getProgress());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The viewer Uri's path names a local file called after the paper id plus its extension,
		// and its bytes must equal the server body exactly.
		File file = new File(view.getData().getPath());
		assertEquals("P1003.txt", file.getName());
		assertArrayEquals(FileRoutes.body("P1003"), Files.readAllBytes(file.toPath()));

		// 读过的文件不在“未读”里
		detail.finish();
		FileScreens.choose(files, "未读");
		assertEquals("Unread", Steps.last("BL_GetPaperInfos").get("Flag"));
		assertFalse(FileScreens.titles(files).contains("集团员工考勤管理规定"));
		// With the read file gone, the first unread title is the next file in the list.
		assertEquals("关于李四同志任职的通知", FileScreens.titles(files).get(0));
	}

	@Test
	public void errorsShowTheErrorDialogAndCancelStopsTheDownload() throws Exception
	{
		Activity files = FileScreens.openTile(FileScreens.login(), "文件");
		// 服务端没有的文件：错误对话框显示服务端的话
		ArticleBean gone = new ArticleBean();
		gone.paperId = "P9999";
		gone.title = "已删除的文件";
		WeiboUtils.openFileDetail(files, gone, "Paper");
		Activity detail = Host.follow(3000);
		Host.idle(1000);
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("错误提示", shadowOf(error).getTitle().toString());
		assertEquals("文件不存在或已删除", shadowOf(error).getMessage().toString());
		// The title set on the bean is still shown even though loading failed.
		assertEquals("已删除的文件", text(detail, R.id.text_file_title));

		// 下载中取消：不再处理回复，不打开文件
		ArticleBean paper = new ArticleBean();
		paper.paperId = "P1001";
		WeiboUtils.openFileDetail(files, paper, "Paper");
		detail = Host.follow(3000);
		Host.idle(1000);
		detail.findViewById(R.id.btn_file_open).performClick();
		ProgressDialog prompt = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The progress dialog's positive button cancels the download.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(1000);
		assertFalse(prompt.isShowing());
		// After the cancel, no viewer intent is started, so the late reply is not turned into an
		// opened file.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 显示过的对话框的标题 */
	private static List<String> shownTitles()
	{
		List<String> out = new ArrayList<String>();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = 0; i < shown.size(); i++)
		{
			// String.valueOf turns a dialog with no title into "null" instead of throwing.
			out.add(String.valueOf(shadowOf(shown.get(i)).getTitle()));
		}
		return out;
	}
}
