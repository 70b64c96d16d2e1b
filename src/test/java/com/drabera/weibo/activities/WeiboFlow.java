/*
 * Test helpers for the tab screen and its lists. tabs() resets the backend routes and the draft
 * store singleton, then logs in and opens the tab screen, so it must run before anything else in a
 * test. The remaining methods are stateless and act only on the views passed in. find walks the
 * view tree depth-first, and the list helpers convert between adapter positions and data indices
 * by skipping header views. pull and more drive the list's refresh and load-more controls, and
 * deliver hands a finished activity's result back to its caller.
 */
package com.drabera.weibo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.common.hna.customview.PullDownView;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.draft.DraftDao;
import com.drabera.weibo.javabean.WeiboBean;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.WeiboRoutes;

/** 微博测试共用：从登录到微博 Tab，找视图，列表项，下拉、加载更多，交回结果 */
public class WeiboFlow
{
	/** 回到初始数据，以 zhangsan 登录（手势密码已设），在主页网格点“海航广场”，等微博主 Tab 的首页加载完 */
	public static HnaWeibo_MainTabActivity tabs() throws Exception
	{
		Host.start();
		WeiboRoutes.reset();
		// 新进程中草稿库还没打开（DraftDao 的单例属于上一个测试的应用）
		ReflectionHelpers.setStaticField(DraftDao.class, "instance", null);
		HnaWeibo_MainTabActivity tabs = (HnaWeibo_MainTabActivity) Steps.tile(Steps.login("zhangsan"), "海航广场");
		Steps.settle(1000);
		return tabs;
	}

	/** Tab 中 id 为 index 的子界面 */
	public static Activity tab(HnaWeibo_MainTabActivity tabs, int index)
	{
		// The local activity manager keys child activities by string id, so the int is converted
		// first; an id with no child gives null.
		return tabs.getLocalActivityManager().getActivity(String.valueOf(index));
	}

	/** view 下第一个 type 类的可见视图（text 不为 null 时还要显示这段文字） */
	public static <T extends View> T find(View view, Class<T> type, String text)
	{
		// When text is non-null the view is cast to TextView, so text may only be passed with a
		// TextView type; other types would throw ClassCastException.
		if (type.isInstance(view) && view.isShown()
				&& (text == null || text.equals(((TextView) view).getText().toString())))
		{
			return type.cast(view);
		}
		// Pre-order search: the view itself is tested first, then each child in index order, and
		// the first hit wins; leaf views skip the loop through the instanceof test, and null means
		// nothing matched.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	public static <T extends View> T find(Activity activity, Class<T> type)
	{
		// Searching from the decor view covers the whole window, not only the content layout.
		return find(activity.getWindow().getDecorView(), type, null);
	}

	/** 界面上第一个可见文字为 text 的视图 */
	public static TextView text(View view, String text)
	{
		return find(view, TextView.class, text);
	}

	/** 列表适配器中的数据项（去掉列表头、尾） */
	public static List<Object> items(ListView list)
	{
		List<Object> out = new ArrayList<Object>();
		// The list's adapter counts headers and footers too; with 1 header, 1 footer and a count
		// of 12, positions 1 to 10 are read, giving 10 items.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
		{
			out.add(list.getAdapter().getItem(i));
		}
		return out;
	}

	/** 微博列表中各条的 ID */
	public static List<String> ids(ListView list)
	{
		List<String> out = new ArrayList<String>();
		List<Object> items = items(list);
		for (int i = 0; i < items.size(); i++)
		{
			// Every data item must be a WeiboBean; a list of any other row type throws
			// ClassCastException here.
			out.add(((WeiboBean) items.get(i)).id);
		}
		return out;
	}

	/** 点列表第 index 个数据项（不计列表头） */
	public static void clickItem(ListView list, int index)
	{
		// Converts a data index to an adapter position: index 0 with one header becomes position
		// 1.
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	/** 在列表上向下拉动后松开（下拉刷新） */
	public static void pull(ListView list)
	{
		// All events share one down time t, so the list treats them as a single gesture.
		long t = SystemClock.uptimeMillis();
		touch(list, t, MotionEvent.ACTION_DOWN, 5);
		// Moves from y=5 to y=605 in 50-pixel steps (13 move events), a 600-pixel drag before the
		// release.
		for (int y = 5; y <= 605; y += 50)
		{
			touch(list, t, MotionEvent.ACTION_MOVE, y);
		}
		touch(list, t, MotionEvent.ACTION_UP, 605);
	}

	private static void touch(View view, long t, int action, float y)
	{
		// x stays at 10 and meta state at 0; the event is recycled after dispatch because obtain
		// draws from a shared pool.
		MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** 点列表尾的“更多” */
	public static void more(PullDownView pullDown)
	{
		((View) pullDown.findViewById(R.id.pulldown_footer_text).getParent()).performClick();
	}

	/** 像系统一样把 callee 结束时设的结果交回 caller */
	public static void deliver(Activity caller, Activity callee)
	{
		// receiveResult looks the callee's intent up among the caller's for-result starts to find
		// the request code, so the caller must have started the callee for a result with that same
		// intent.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}
}
