/*
 * Steps shared by the module tests, built on Host, which drive the real UI rather than calling
 * activities directly. login() sets a gesture password and submits the login form to reach the
 * home grid. tile() finds and clicks a grid entry by title. The dialog helpers click the most
 * recent dialog and then drain the main looper, so the callbacks have run before the caller
 * asserts.
 */
package com.drabera.weibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities._2_LoginActivity;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.sylato.custom.ScrollLayout;
import com.sylato.model.LauncherItem;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Gateway;

/** 各模块测试共用的步骤：登录到主页网格、点磁贴、等待、对话框的按钮和列表项、启动的界面、路由收到的参数 */
public class Steps
{
	/** 启动服务；account（已设手势密码，主页不再打开设置）经登录界面登录，返回打开的界面（主页网格） */
	public static Activity login(String account) throws Exception
	{
		Host.start();
		// Stored before the login screen opens, so after login the home screen goes straight to
		// the grid instead of password setup.
		GesturePasswordStore.setGesturePassword(Host.app(), "01258", account);
		// 停在登录界面：同一测试中换账号时，上一个账号的手势密码不把它转走
		Intent intent = new Intent(Host.app(), _2_LoginActivity.class).putExtra("EXTRA_ISSTAY_LOGIN", true);
		return submit(Host.launch(intent), account);
	}

	/** 在登录界面输入 account 和密码 123456 并登录，返回打开的界面 */
	public static Activity submit(Activity login, String account) throws Exception
	{
		((EditText) login.findViewById(R.id.edittext_login_username)).setText(account);
		((EditText) login.findViewById(R.id.edittext_login_password)).setText("123456");
		login.findViewById(R.id.button_login_submit).performClick();
		// Waits up to 5 seconds for the screen the login opens; null if none starts.
		return Host.follow(5000);
	}

	/** 在主页网格上翻到标题为 title 的磁贴所在的页，点它，返回打开的界面 */
	public static Activity tile(Activity home, String title) throws Exception
	{
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.scrolllayout_laucher_scrollview);
		// Each page of the ScrollLayout holds its grid as the first child. The page is snapped to
		// before the click so the item is on the visible page; an AssertionError is thrown if no
		// page has the title.
		for (int p = 0; p < pages.getChildCount(); p++)
		{
			AdapterView grid = (AdapterView) ((ViewGroup) pages.getChildAt(p)).getChildAt(0);
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
			{
				if (title.equals(((LauncherItem) grid.getAdapter().getItem(i)).getTitle()))
				{
					pages.snapToPage(p);
					grid.performItemClick(null, i, i);
					return Host.follow(5000);
				}
			}
		}
		throw new AssertionError("no tile " + title);
	}

	/** 运行主循环并推进时钟（界面绘制），共 millis 毫秒真实时间（让请求完成） */
	public static void settle(long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		do
		{
			// Unlike Host.idle, this advances the looper clock by 20 ms per step, so delayed posts
			// and animations also run, not only work already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** 点最近对话框的按钮（DialogInterface.BUTTON_*） */
	public static void button(int which)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// 按钮的回调经主循环送达
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 点最近列表对话框的第 index 项 */
	public static void choose(int index)
	{
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		// The item click callback is delivered through the main looper, hence the idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 让主线程处理完，丢掉应用请求启动的界面 */
	public static void clearStarted()
	{
		shadowOf(Looper.getMainLooper()).idle();
		// Each call pops one queued intent, so the empty loop drains the queue until it returns
		// null.
		while (shadowOf(Host.app()).getNextStartedActivity() != null)
		{
		}
	}

	/** view 下第一个 type 类的视图，没有时为 null */
	public static View find(View view, Class type)
	{
		// Depth-first and pre-order: the view itself is tested before its children, and the first
		// match in child order wins.
		if (type.isInstance(view))
		{
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** 路由最近一次收到的参数，没有时为 null */
	public static Map last(String route)
	{
		List list = Gateway.received(route);
		// Unlike the MDM test's helper, an empty route gives null instead of throwing.
		return list.isEmpty() ? null : (Map) list.get(list.size() - 1);
	}
}
