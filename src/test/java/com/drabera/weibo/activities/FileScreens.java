/*
 * Shared steps for the file-module tests, all found by view id. login resets the server data and
 * logs in as zhangsan, and openTile opens a home tile and waits for its content. choose and expand
 * click rows of the listview_data catalog list by their visible name. The page readers assume the
 * layout_viewpager box holds the ViewPager as its first child, with a PagesAdapter whose views
 * list is indexed by page. titles reads the six fixed title slots of the current page and drops
 * the empty ones.
 */
package com.drabera.weibo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.subview.PagesAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.FileRoutes;

/** 文件模块测试的共用步骤：登录进主页网格、打开磁贴、选目录、读当前页 */
final class FileScreens
{
	/** 一页上六个文件标题的位置 */
	private static final int[] TITLES = { R.id.text_1, R.id.text_2_left, R.id.text_2_right, R.id.text_3, R.id.text_4_left,
			R.id.text_4_right };

	private FileScreens()
	{
	}

	/** 服务端数据回到初始状态，以 zhangsan 登录，返回主页网格 */
	static Activity login() throws Exception
	{
		// Server data is reset before login, so counters such as view counts start from the same
		// value in every test.
		Host.start();
		FileRoutes.reset();
		return Steps.login("zhangsan");
	}

	/** 点主页网格上标题为 title 的磁贴，返回它打开的界面（内容已载入） */
	static Activity openTile(Activity home, String title) throws Exception
	{
		Activity next = Steps.tile(home, title);
		Host.idle(1000);
		return next;
	}

	/** 在目录面板上点名为 name 的一行（分组或已展开的子目录） */
	static void choose(Activity activity, String name) throws Exception
	{
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listview_data);
		View row = row(list, name);
		// The position comes from the row view itself; the id passed is 0.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Host.idle(1000);
	}

	/** 点分组的图标，展开它的子目录 */
	static void expand(Activity activity, String name)
	{
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listview_data);
		row(list, name).findViewById(R.id.img_bg).performClick();
		// Runs the queued main-looper work so the expanded children are present for the next row
		// lookup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(ExpandableListView list, String name)
	{
		// Only rows laid out as children are searched, so a row scrolled out of view is not found;
		// a child without txt_catalogName throws NullPointerException.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txt_catalogName);
			if (name.equals(text.getText().toString()))
			{
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no catalog row " + name);
	}

	/** 内容区的翻页控件 */
	static ViewPager pager(Activity activity)
	{
		ViewGroup box = (ViewGroup) activity.findViewById(R.id.layout_viewpager);
		return (ViewPager) box.getChildAt(0);
	}

	/** 当前页的视图 */
	static View page(Activity activity)
	{
		ViewPager pager = pager(activity);
		return (View) ((PagesAdapter) pager.getAdapter()).views.get(pager.getCurrentItem());
	}

	/** 当前页上的文件标题 */
	static List<String> titles(Activity activity)
	{
		List<String> out = new ArrayList<String>();
		// No adapter, or an adapter with zero pages, yields an empty list, so titles also works
		// after a search that found nothing.
		if (pager(activity).getAdapter() == null || pager(activity).getAdapter().getCount() == 0)
		{
			return out;
		}
		View page = page(activity);
		for (int i = 0; i < TITLES.length; i++)
		{
			String t = ((TextView) page.findViewById(TITLES[i])).getText().toString();
			// Empty slots on a partly filled page are skipped, so the last page of 14 files
			// returns two titles.
			if (t.length() > 0)
			{
				out.add(t);
			}
		}
		return out;
	}

	/** 当前页的页码文字，如 "1/3" */
	static String pageNum(Activity activity)
	{
		return ((TextView) page(activity).findViewById(R.id.page_num)).getText().toString();
	}

	/** 像宿主绘制各帧一样推进平滑滚动 */
	static void frames(HorizontalScrollView view)
	{
		// Sixty steps of 16 ms (about 960 ms), each followed by computeScroll to apply the
		// scroller's next position.
		for (int i = 0; i < 60; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			view.computeScroll();
		}
	}
}
