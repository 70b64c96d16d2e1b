package com.drabera.zhidao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.drabera.weibo.Host;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities._2_LoginActivity;
import com.drabera.weibo.activities._3_SylatoLauncher;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.sylato.model.LauncherItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Gateway;

/** 知道各测试共用的步骤：登录、从主页网格进入海航知道、在界面上找字、点列表行 */
public class ZhidaoSteps
{
	/** 登录（密码都是 123456），从主页网格点“海航知道”，返回打开的 ZhidaoActivity */
	public static ZhidaoActivity open(String user) throws Exception
	{
		Host.start();
		// 上一个账号不再转到手势检查；本账号已有手势密码，登录后不转到手势设置
		if (UserSession.getInstance().account.length() > 0)
		{
			GesturePasswordStore.setGesturePassword(Host.app(), "", UserSession.getInstance().account);
		}
		GesturePasswordStore.setGesturePassword(Host.app(), "01258", user);
		Activity login = Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		((EditText) login.findViewById(R.id.edittext_login_username)).setText(user);
		((EditText) login.findViewById(R.id.edittext_login_password)).setText("123456");
		login.findViewById(R.id.button_login_submit).performClick();
		Activity home = Host.follow(5000);
		assertTrue(home instanceof _3_SylatoLauncher);
		clickTile(home, "海航知道");
		Activity zhidao = Host.follow(3000);
		assertTrue(zhidao instanceof ZhidaoActivity);
		Host.idle(800);
		return (ZhidaoActivity) zhidao;
	}

	/** 在主页网格上点标题为 title 的磁贴 */
	static void clickTile(Activity home, String title)
	{
		ViewGroup pages = (ViewGroup) home.findViewById(R.id.scrolllayout_laucher_scrollview);
		for (int p = 0; p < pages.getChildCount(); p++)
		{
			AdapterView grid = (AdapterView) ((ViewGroup) pages.getChildAt(p)).getChildAt(0);
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
			{
				if (title.equals(((LauncherItem) grid.getAdapter().getItem(i)).getTitle()))
				{
					((com.sylato.custom.ScrollLayout) pages).snapToPage(p);
					grid.performItemClick(null, i, i);
					return;
				}
			}
		}
		throw new AssertionError("no tile " + title);
	}

	/** 切到底部的某个标签（home / questions / me / ranking） */
	static void tab(ZhidaoActivity activity, String tag) throws Exception
	{
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		Host.idle(800);
	}

	/** 视图下可见的文字 */
	static List<String> texts(View view)
	{
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** 列表各行的文字（按适配器取行视图） */
	static List<List<String>> rows(ListView list)
	{
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			out.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** 第一个含 text 的行号，没有时为 -1 */
	static int rowWith(ListView list, String text)
	{
		List<List<String>> rows = rows(list);
		for (int i = 0; i < rows.size(); i++)
		{
			for (String s : rows.get(i))
			{
				if (s.contains(text))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/** 点列表的一行 */
	static void clickRow(ListView list, int position) throws Exception
	{
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Host.idle(0);
	}

	/** 某路由最近一次收到的参数 */
	static Map last(String route)
	{
		List list = Gateway.received(route);
		return list.isEmpty() ? null : (Map) list.get(list.size() - 1);
	}

	/** 当前 Activity 可见的文字是否含 text */
	static boolean shows(Activity activity, String text)
	{
		for (String s : Host.texts(activity))
		{
			if (s.contains(text))
			{
				return true;
			}
		}
		return false;
	}

	/** 等到当前界面出现 text（后台请求完成），超时返回 false */
	static boolean waitFor(Activity activity, String text, long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			Host.idle(100);
			if (shows(activity, text))
			{
				return true;
			}
		}
		return false;
	}

	static void unused()
	{
		shadowOf(Host.app());
	}
}
