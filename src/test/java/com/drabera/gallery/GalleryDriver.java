/*
 * Shared steps for the gallery tests. login brings up the host, resets the gallery routes and logs
 * in, and openGallery taps the home tile. await pumps the main looper until a condition holds, and
 * every other helper in these tests builds on it. cell scrolls a two-column list until one item's
 * row is laid out. A condition is re-checked about every 20 ms of looper time, and the test fails
 * after ten seconds of wall time.
 */
package com.drabera.gallery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.lib.pla.ext.XListView;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities._3_SylatoLauncher;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.GalleryRoutes;

/** 相册测试共用：登录、从主页打开相册、等待、点列表中的格子 */
final class GalleryDriver
{
	private GalleryDriver()
	{
	}

	/** 启动服务、相册回到数据文件的状态，经登录界面登录，返回主页网格 */
	static Activity login(String account) throws Exception
	{
		Host.start();
		// The reset comes after start and before login, so the login and first page already see
		// the reset records.
		GalleryRoutes.reset();
		Activity home = Steps.login(account);
		// Fails here on a wrong landing screen rather than later on a cast.
		assertTrue(home instanceof _3_SylatoLauncher);
		return home;
	}

	/** 登录后直接打开相册首页 */
	static GalleryActivity gallery(String account) throws Exception
	{
		return openGallery(login(account));
	}

	/** 点主页网格上的“海航相册”磁贴，跟随到相册首页 */
	static GalleryActivity openGallery(Activity home) throws Exception
	{
		GalleryActivity gallery = (GalleryActivity) Steps.tile(home, "海航相册");
		assertNotNull(gallery);
		return gallery;
	}

	/** 运行主循环（推进时钟让界面布局），直到条件成立；超时失败 */
	static void await(String what, Callable<Boolean> condition) throws Exception
	{
		// The deadline is wall-clock time, while each pass also moves the looper clock on by 20 ms
		// so delayed posts and layout can run.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call().booleanValue())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out: " + what);
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Once the condition holds, a further 100 ms of looper time lets follow-up posts finish
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** 容器中的当前片段 */
	static Fragment fragment(FragmentActivity activity, int containerId)
	{
		return activity.getSupportFragmentManager().findFragmentById(containerId);
	}

	/** 列表中第 position 项的格子（布局中两列）：把列表滚到它所在的行 */
	static View cell(final XListView list, int position) throws Exception
	{
		// Two cells per row: position 5 is row 2 (5 / 2), column 1 (5 % 2).
		final int row = position / 2;
		await("row " + row, new Callable<Boolean>()
		{
			public Boolean call()
			{
				if (row < list.getFirstVisiblePosition())
				{
					// The callable both scrolls half a list height toward the row and reports, so
					// await keeps scrolling until the row is on screen.
					list.scrollListBy(-list.getHeight() / 2);
				}
				else if (row >= list.getFirstVisiblePosition() + list.getChildCount())
				{
					list.scrollListBy(list.getHeight() / 2);
				}
				return row >= list.getFirstVisiblePosition() && row < list.getFirstVisiblePosition() + list.getChildCount();
			}
		});
		// Children are indexed from the first visible row, so the row number is shifted by
		// getFirstVisiblePosition.
		ViewGroup line = (ViewGroup) list.getChildAt(row - list.getFirstVisiblePosition());
		return line.getChildAt(position % 2);
	}
}
