/*
 * Brings up the app inside Robolectric and moves it from screen to screen as the device would.
 * start() must run first: it starts the backend, fills in the system context for child activities,
 * and grants the requested permissions. launch() then builds an activity from an intent. idle()
 * and follow() run the main looper in real time, so background threads can post results. texts()
 * walks the view tree to report what is on screen.
 */
package com.drabera.weibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * 宿主（Robolectric）的那一部分：启动替代服务器，像安装时一样授予清单中的权限，
 * 启动活动，运行主循环，并启动应用请求的下一个活动。
 */
public class Host
{
	public static Application start() throws Exception
	{
		// Order matters: the backend must answer before any activity fires requests, and
		// TabHosting.install must run before any tab host starts a child activity.
		Backend.start();
		TabHosting.install();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		// requestedPermissions is null when the manifest asks for none.
		if (info.requestedPermissions != null)
		{
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
		return app;
	}

	public static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** 清单中 MAIN/LAUNCHER 的启动意图 */
	public static Intent launcherIntent()
	{
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** 按意图启动活动（意图只能指向本应用的组件） */
	public static Activity launch(Intent intent) throws Exception
	{
		// The intent's class must be an Activity on the test classpath; otherwise forName or
		// asSubclass throws.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		// setup() takes the activity through create, start, post-create, resume and visible, as a
		// launch on a device would.
		controller.setup();
		idle(0);
		return controller.get();
	}

	/** 运行主循环若干毫秒（真实时间，让后台线程与定时器完成） */
	public static void idle(long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		// The do-while always idles at least once, so idle(0) runs due main-thread work once plus
		// the final pass; with millis > 0 it sleeps 50 ms between passes so other threads can post
		// back.
		do
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (millis > 0)
			{
				Thread.sleep(50);
			}
		}
		while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等待应用启动下一个活动，并像系统一样启动它；超时返回 null */
	public static Activity follow(long timeoutMillis) throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			// Popping the intent removes it; intents without a component or for another package (a
			// browser view, the home screen) are discarded and waiting continues.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& app.getPackageName().equals(next.getComponent().getPackageName()))
			{
				return launch(next);
			}
			if (System.currentTimeMillis() > end)
			{
				return null;
			}
			Thread.sleep(50);
		}
	}

	/** 界面上可见的文字 */
	public static List<String> texts(Activity activity)
	{
		return texts(activity.getWindow().getDecorView());
	}

	/** 视图下可见的文字 */
	public static List<String> texts(View view)
	{
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out)
	{
		// An invisible view hides its whole subtree, so none of its children are collected.
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		// Buttons are TextViews, so their labels are included; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				collect(group.getChildAt(i), out);
			}
		}
	}
}
