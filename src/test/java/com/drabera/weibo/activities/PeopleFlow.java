/*
 * Helpers shared by the people and discovery tests. login resets the backend data and signs in,
 * and tab reaches a child activity of the main tabs. The list helpers work on the ListView inside
 * a PullDownView and count only data rows, leaving out header and footer views, so index 0 is
 * always the first data row. rows polls the main looper until data arrives, and column, click and
 * more build on it.
 */
package com.drabera.weibo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.hna.customview.PullDownView;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;

import org.robolectric.shadows.ShadowToast;

import backend.WeiboRoutes;

/** 人与发现的测试共用：登录、微博 Tab、列表行与“更多”、文中的链接 */
public class PeopleFlow
{
	/** 数据回到 people.xml 与 weibo.xml，以 account 登录（手势密码已设），返回主页网格 */
	public static Activity login(String account) throws Exception
	{
		Host.start();
		// The reset comes before signing in, so every test starts from the same people and posts.
		WeiboRoutes.reset();
		return Steps.login(account);
	}

	/** 以 zhangsan 进入微博 Tab，点第 index 个 Tab，返回它的子活动 */
	public static Activity tab(int index) throws Exception
	{
		HnaWeibo_MainTabActivity tabs = WeiboFlow.tabs();
		// The tab widget's child at index is that tab's indicator, and clicking it switches tabs.
		tabs.getTabHost().getTabWidget().getChildAt(index).performClick();
		Host.idle(0);
		// Child activities are registered under their index as a string, which is the key read
		// back here.
		return tabs.getLocalActivityManager().getActivity(String.valueOf(index));
	}

	/** 应用请求启动的下一个界面（不启动它），没有时为 null */
	public static Intent started() throws Exception
	{
		// Posted work is drained first so an intent requested from a callback is already queued.
		// Reading the intent also removes it.
		Host.idle(0);
		return shadowOf(Host.app()).getNextStartedActivity();
	}

	/** 界面（或视图）中的列表 */
	public static ListView list(Activity activity)
	{
		return list(activity.getWindow().getDecorView());
	}

	public static ListView list(View root)
	{
		return ((PullDownView) root.findViewById(R.id.pulldownview_list)).getListView();
	}

	/** 等列表至少有 n 行数据（最多 5 秒），返回数据行数 */
	public static int rows(ListView list, int n) throws Exception
	{
		// Up to 100 waits of 50 ms, about five seconds of looper time, ending early once n rows
		// exist; with n 0 it returns at once.
		for (int i = 0; i < 100 && data(list) < n; i++)
		{
			Host.idle(50);
		}
		return data(list);
	}

	private static int data(ListView list)
	{
		// No adapter counts as zero rows. Otherwise header and footer views are subtracted, so 12
		// adapter items with one header and one footer make 10 data rows.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** 数据行 index 的视图 */
	public static View row(ListView list, int index)
	{
		// A new view is built from the adapter with no convertView, so its text reflects the
		// adapter's current data rather than the view on screen.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/** 列表各数据行中视图 id 的文字，以逗号连接 */
	public static String column(ListView list, int id) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		// rows(list, 0) does not wait, so only rows already loaded are read.
		for (int i = 0; i < rows(list, 0); i++)
		{
			sb.append(i == 0 ? "" : ",").append(text(row(list, i), id));
		}
		return sb.toString();
	}

	/** 点数据行 index */
	public static void click(ListView list, int index)
	{
		int position = index + list.getHeaderViewsCount();
		// The adapter position, headers included, is passed as both position and id.
		list.performItemClick(row(list, index), position, position);
	}

	/** 点列表尾的“更多” */
	public static void more(ListView list)
	{
		// The adapter's last item is taken as the footer holding the more control.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** 最近的提示（先让主线程处理完） */
	public static String toast() throws Exception
	{
		Host.idle(0);
		return ShadowToast.getTextOfLatestToast();
	}

	/** 文字视图的内容 */
	public static String text(Activity activity, int id)
	{
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 输入文字 */
	public static void type(Activity activity, int id, String text)
	{
		type(activity.getWindow().getDecorView(), id, text);
	}

	public static void type(View root, int id, String text)
	{
		((EditText) root.findViewById(id)).setText(text);
	}

	/** 文字中覆盖 part 的可点链接，没有时为 null */
	public static ClickableSpan link(TextView view, String part)
	{
		Spanned text = (Spanned) view.getText();
		int at = text.toString().indexOf(part);
		ClickableSpan[] spans = text.getSpans(at, at + part.length(), ClickableSpan.class);
		// When part is absent, at is -1 and the span query uses a shifted range, so the null
		// result depends on the check of at, not on the spans.
		return at < 0 || spans.length == 0 ? null : spans[0];
	}
}
