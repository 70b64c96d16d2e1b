package com.drabera.gallery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabera.lib.pla.ext.XListView;
import com.drabera.weibo.Host;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities._2_LoginActivity;
import com.drabera.weibo.activities._3_SylatoLauncher;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.sylato.model.LauncherItem;
import com.sylato.custom.DragGrid;
import com.sylato.custom.ScrollLayout;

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
		GalleryRoutes.reset();
		// 已设手势密码：主页不再打开手势设置
		GesturePasswordStore.setGesturePassword(Host.app(), "01258", account);
		Intent intent = new Intent(Host.app(), _2_LoginActivity.class).putExtra("EXTRA_ISSTAY_LOGIN", true);
		Activity login = Host.launch(intent);
		((EditText) login.findViewById(R.id.edittext_login_username)).setText(account);
		((EditText) login.findViewById(R.id.edittext_login_password)).setText("123456");
		login.findViewById(R.id.button_login_submit).performClick();
		Activity home = Host.follow(5000);
		assertTrue(home instanceof _3_SylatoLauncher);
		return home;
	}

	/** 登录后直接打开相册首页 */
	static GalleryActivity gallery(String account) throws Exception
	{
		return openGallery(login(account));
	}

	/** 点主页网格上的“海航相册”磁贴，跟随到相册首页并等第一页图片 */
	static GalleryActivity openGallery(Activity home) throws Exception
	{
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.scrolllayout_laucher_scrollview);
		for (int i = 0; i < pages.getChildCount(); i++)
		{
			DragGrid grid = (DragGrid) ((ViewGroup) pages.getChildAt(i)).getChildAt(0);
			for (int pos = 0; pos < grid.getAdapter().getCount(); pos++)
			{
				if ("海航相册".equals(((LauncherItem) grid.getAdapter().getItem(pos)).getTitle()))
				{
					pages.snapToPage(i);
					grid.performItemClick(null, pos, pos);
					GalleryActivity gallery = (GalleryActivity) Host.follow(3000);
					assertNotNull(gallery);
					return gallery;
				}
			}
		}
		throw new AssertionError("no 海航相册 tile");
	}

	/** 运行主循环（推进时钟让界面布局），直到条件成立；超时失败 */
	static void await(String what, Callable<Boolean> condition) throws Exception
	{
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** 主循环推进一段（让已完成的后台任务回到界面） */
	static void settle(long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		do
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		while (System.currentTimeMillis() < end);
	}

	/** 容器中的当前片段 */
	static Fragment fragment(FragmentActivity activity, int containerId)
	{
		return activity.getSupportFragmentManager().findFragmentById(containerId);
	}

	/** 列表中第 position 项的格子（布局中两列）：把列表滚到它所在的行 */
	static View cell(final XListView list, int position) throws Exception
	{
		final int row = position / 2;
		await("row " + row, new Callable<Boolean>()
		{
			public Boolean call()
			{
				if (row < list.getFirstVisiblePosition())
				{
					list.scrollListBy(-list.getHeight() / 2);
				}
				else if (row >= list.getFirstVisiblePosition() + list.getChildCount())
				{
					list.scrollListBy(list.getHeight() / 2);
				}
				return row >= list.getFirstVisiblePosition() && row < list.getFirstVisiblePosition() + list.getChildCount();
			}
		});
		ViewGroup line = (ViewGroup) list.getChildAt(row - list.getFirstVisiblePosition());
		return line.getChildAt(position % 2);
	}
}
