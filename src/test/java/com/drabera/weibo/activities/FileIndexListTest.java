/*
 * Covers the list screen shared by the file, notice and today tiles: catalog panel, paged content,
 * ruler, search and reload. Each step acts on the screen, then checks both the request recorded
 * for the service (BL_GetPaperInfos for files, other service names for notices and today items)
 * and the titles read from the current page through FileScreens. A page shows six titles, so the
 * page count and the last page's contents follow from how many items a catalog holds. Every test
 * starts from FileScreens.login, so counts and orders come from the same reset data.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Gateway;

/** 文件 / 通告 / 今日资讯：目录面板、分页内容、标尺、搜索、刷新 */
@RunWith(RobolectricTestRunner.class)
public class FileIndexListTest
{
	@Test
	public void catalogChoiceSlidesPanelAndReloadsPages() throws Exception
	{
		Activity files = FileScreens.openTile(FileScreens.login(), "文件");
		assertTrue(files instanceof File_IndexListActivity);
		// 先载入根目录 "1" 下的全部 14 份文件：置顶的在前，每页 6 份
		Map sent = Steps.last("BL_GetPaperInfos");
		assertEquals("Organ", sent.get("Flag"));
		assertEquals("1", sent.get("CatalogCode"));
		// The request asks for 36 items at once; 14 files at six per page gives pages of 6, 6 and
		// 2, hence "1/3".
		assertEquals("36", sent.get("PageCount"));
		assertEquals("集团员工考勤管理规定", FileScreens.titles(files).get(0));
		assertEquals(6, FileScreens.titles(files).size());
		assertEquals("1/3", FileScreens.pageNum(files));
		// 目录：服务端目录带未读数，后接固定项
		assertTrue(Host.texts(files).containsAll(Arrays.asList("集团文件", "(最新6)", "公司文件", "(最新8)", "未读")));

		// 底部按钮把目录面板滑进来，选一个目录后滑回内容
		HorizontalScrollView slider = (HorizontalScrollView) files.findViewById(R.id.myScrollView);
		// Content starts scrolled to the right; a scrollX of 0 means the catalog panel is in view.
		assertTrue(slider.getScrollX() > 0);
		files.findViewById(R.id.linearlayout_bottom_back).performClick();
		// The smooth scroll moves only while frames are pumped, so the position is checked after
		// FileScreens.frames.
		FileScreens.frames(slider);
		assertEquals(0, slider.getScrollX());
		FileScreens.choose(files, "集团文件");
		FileScreens.frames(slider);
		assertTrue(slider.getScrollX() > 0);
		assertEquals("11", Steps.last("BL_GetPaperInfos").get("CatalogCode"));
		assertEquals("集团文件", ((TextView) files.findViewById(R.id.textview_title)).getText().toString());
		// The six files in catalog 11 fill exactly one page, hence "1/1".
		assertEquals(Arrays.asList("集团员工考勤管理规定", "关于李四同志任职的通知", "关于王五同志任职的通知", "集团信息安全管理办法",
				"集团差旅费报销规定", "集团公文处理办法"), FileScreens.titles(files));
		assertEquals("1/1", FileScreens.pageNum(files));

		// 展开分组后选子目录
		FileScreens.expand(files, "公司文件");
		FileScreens.choose(files, "财务管理");
		assertEquals("1202", Steps.last("BL_GetPaperInfos").get("CatalogCode"));
		assertEquals(Arrays.asList("公司二季度预算编制要求", "公司费用报销流程说明", "公司固定资产盘点通知", "公司发票管理规定"),
				FileScreens.titles(files));
	}

	@Test
	public void rulerGoesToFirstLastAndDraggedPage() throws Exception
	{
		Activity files = FileScreens.openTile(FileScreens.login(), "文件");
		// The ruler's slider shows the current page number as its text.
		TextView slider = (TextView) files.findViewById(R.id.mainview_answer_1_button);
		files.findViewById(R.id.btn_lastpage).performClick();
		// idle(0) runs posted work without moving time forward, so the page-change updates apply.
		Host.idle(0);
		assertEquals(2, FileScreens.pager(files).getCurrentItem());
		assertEquals("3/3", FileScreens.pageNum(files));
		assertEquals("3", slider.getText().toString());
		// The last page holds the remaining 2 of the 14 files.
		assertEquals(Arrays.asList("关于更换工作证的通知", "公司发票管理规定"), FileScreens.titles(files));
		files.findViewById(R.id.btn_firstpage).performClick();
		Host.idle(0);
		assertEquals(0, FileScreens.pager(files).getCurrentItem());
		assertEquals("1", slider.getText().toString());
		// 左右翻页：页码和标尺跟着走
		FileScreens.pager(files).setCurrentItem(1);
		Host.idle(0);
		assertEquals("2/3", FileScreens.pageNum(files));
		assertEquals("2", slider.getText().toString());
		FileScreens.pager(files).setCurrentItem(0);
		Host.idle(0);

		// 拖动标尺到中间：提示页码，松手后翻到那一页
		View ruler = files.findViewById(R.id.layout_ruler);
		TextView tip = (TextView) files.findViewById(R.id.text_current_num);
		// 40% of the free track (ruler width minus slider width minus 2 px) lands on the middle of
		// the three pages, so the tip shows "2".
		float x = (ruler.getWidth() - slider.getWidth() - 2) * 0.4f;
		long t = SystemClock.uptimeMillis();
		// All events share one down and event time; the press starts at x 1, and the move goes to
		// x at the same height.
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 10, 0));
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals("2", tip.getText().toString());
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
		Host.idle(500);
		// The tip hides and the pager turns only after the release and a 500 ms wait.
		assertEquals(View.GONE, tip.getVisibility());
		assertEquals(1, FileScreens.pager(files).getCurrentItem());
		assertEquals("2/3", FileScreens.pageNum(files));
	}

	@Test
	public void searchFindsByKeywordAndReloadRepeatsIt() throws Exception
	{
		Activity files = FileScreens.openTile(FileScreens.login(), "文件");
		EditText search = (EditText) files.findViewById(R.id.searchEditText);
		int before = Gateway.received("BL_GetPaperInfos").size();
		// 空关键字不搜索
		search.setText("  ");
		files.findViewById(R.id.img_search).performClick();
		Host.idle(500);
		assertEquals(before, Gateway.received("BL_GetPaperInfos").size());

		// 按标题和正文找：两份文件提到“报销”
		search.setText("报销");
		files.findViewById(R.id.img_search).performClick();
		Host.idle(1000);
		Map sent = Steps.last("BL_GetPaperInfos");
		assertEquals("报销", sent.get("Keyword"));
		// A search sends an empty CatalogCode, so it covers all catalogs rather than the current
		// one.
		assertEquals("", sent.get("CatalogCode"));
		assertEquals(Arrays.asList("公司费用报销流程说明", "集团差旅费报销规定"), FileScreens.titles(files));

		// 刷新按原条件重新载入
		files.findViewById(R.id.button_right).performClick();
		Host.idle(1000);
		// before + 2 means one request for the search and one for the reload.
		assertEquals(before + 2, Gateway.received("BL_GetPaperInfos").size());
		assertEquals("报销", Steps.last("BL_GetPaperInfos").get("Keyword"));
		assertEquals(Arrays.asList("公司费用报销流程说明", "集团差旅费报销规定"), FileScreens.titles(files));

		// 找不到时提示服务端的话，内容清空
		search.setText("航空");
		files.findViewById(R.id.img_search).performClick();
		Host.idle(1000);
		assertEquals("没有找到相关的文件", ShadowToast.getTextOfLatestToast());
		// An empty result leaves the pager with no pages, which titles reports as an empty list.
		assertTrue(FileScreens.titles(files).isEmpty());
	}

	@Test
	public void noticeAndTodayTilesListTheirOwnItemsByGroup() throws Exception
	{
		Activity home = FileScreens.login();
		Activity notices = FileScreens.openTile(home, "通告");
		assertEquals("通告", ((TextView) notices.findViewById(R.id.textview_title)).getText().toString());
		assertEquals(Arrays.asList("关于召开年中工作会议的通告", "关于网络系统升级的通告", "关于规范着装的通告", "关于食堂调整供餐时间的通告"),
				FileScreens.titles(notices));
		// 收藏夹：只有自己收藏的
		FileScreens.choose(notices, "收藏夹");
		// Notices go through their own service, with Flag "Favorite" for the bookmarks catalog.
		assertEquals("Favorite", Steps.last("BL_GetNoticePaperList").get("Flag"));
		assertEquals(Arrays.asList("关于网络系统升级的通告"), FileScreens.titles(notices));

		// The tile titled "今日海航" opens a screen titled "今日资讯".
		Activity today = FileScreens.openTile(home, "今日海航");
		assertEquals("今日资讯", ((TextView) today.findViewById(R.id.textview_title)).getText().toString());
		assertEquals("集团召开二季度经营分析会", FileScreens.titles(today).get(0));
		// 大家最关心的：按浏览数
		FileScreens.choose(today, "大家最关心的");
		// Flag "Care" returns the today items in a different order from the default list, shown by
		// the changed first title.
		assertEquals("Care", Steps.last("BL_GetTodayHnaPaperList").get("Flag"));
		assertEquals(Arrays.asList("财务部开展业务培训", "集团召开二季度经营分析会", "信息科技部完成移动办公平台上线", "集团举办青年员工座谈会"),
				FileScreens.titles(today));
	}
}
