package com.drabera.weibo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.drabera.weibo.subview.PagesAdapter;
import com.sylato.custom.DragGrid;
import com.sylato.custom.DragState;
import com.sylato.custom.ScrollLayout;
import com.sylato.model.LauncherItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.FileRoutes;
import backend.Gateway;

/** 文件模块测试的共用步骤：登录进主页网格、点磁贴、选目录、读当前页 */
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
		Host.start();
		FileRoutes.reset();
		return login("zhangsan");
	}

	/** 以 account 登录（先设好手势密码，不进设置界面），返回主页网格 */
	static Activity login(String account) throws Exception
	{
		GesturePasswordStore.setGesturePassword(Host.app(), "01258", account);
		Activity login = Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		((EditText) login.findViewById(R.id.edittext_login_username)).setText(account);
		((EditText) login.findViewById(R.id.edittext_login_password)).setText("123456");
		login.findViewById(R.id.button_login_submit).performClick();
		return Host.follow(5000);
	}

	/** 点主页网格上标题为 title 的磁贴，返回它打开的界面（内容已载入） */
	static Activity openTile(Activity home, String title) throws Exception
	{
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.scrolllayout_laucher_scrollview);
		for (int p = 0; p < pages.getChildCount(); p++)
		{
			DragGrid grid = (DragGrid) ((ViewGroup) pages.getChildAt(p)).getChildAt(0);
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
			{
				if (title.equals(((LauncherItem) grid.getAdapter().getItem(i)).getTitle()))
				{
					DragState.pageIndex = p;
					grid.performItemClick(null, i, i);
					Activity next = Host.follow(5000);
					Host.idle(1000);
					return next;
				}
			}
		}
		throw new AssertionError("no tile " + title);
	}

	/** 在目录面板上点名为 name 的一行（分组或已展开的子目录） */
	static void choose(Activity activity, String name) throws Exception
	{
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listview_data);
		View row = row(list, name);
		list.performItemClick(row, list.getPositionForView(row), 0);
		Host.idle(1000);
	}

	/** 点分组的图标，展开它的子目录 */
	static void expand(Activity activity, String name)
	{
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listview_data);
		row(list, name).findViewById(R.id.img_bg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(ExpandableListView list, String name)
	{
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
		if (pager(activity).getAdapter() == null || pager(activity).getAdapter().getCount() == 0)
		{
			return out;
		}
		View page = page(activity);
		for (int i = 0; i < TITLES.length; i++)
		{
			String t = ((TextView) page.findViewById(TITLES[i])).getText().toString();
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
		for (int i = 0; i < 60; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			view.computeScroll();
		}
	}

	/** 路由最近收到的参数表 */
	static Map last(String route)
	{
		List list = Gateway.received(route);
		return (Map) list.get(list.size() - 1);
	}
}
