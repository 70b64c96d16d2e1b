/*
 * Tests the launcher home grid: each tile's target, drag reordering and whether it persists, the
 * two exit paths, and tiles for other apps. HomeSteps supplies the per-page grid lookup, dragging
 * along point lists, swiping, the next started intent, and the exit status caught while running a
 * Runnable. The drag coordinates are fixed pixel offsets, so that test pins a 640dp screen height
 * that keeps all four rows visible. Restarts finish the launcher and launch a new one, so order
 * checks after each restart read the stored order.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drabera.gallery.GalleryActivity;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.zhidao.ZhidaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import backend.AppStore;

/** 主页网格：磁贴打开各模块，拖动排序（页内、跨页）并保存，返回两次退出，其他应用的启动或下载 */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest
{
	@Before
	public void setUp() throws Exception
	{
		// Every test starts the host here, then logs in itself.
		Host.start();
	}

	@Test
	public void tilesOpenTheirModulesOnBothPages() throws Exception
	{
		_3_SylatoLauncher home = (_3_SylatoLauncher) Steps.login("zhangsan");
		// Drops the intents started during login, so nextStarted only sees the ones launched by
		// tiles.
		Steps.clearStarted();
		GridView page0 = HomeSteps.grid(home, 0);
		// The index is the tile's grid position; null marks other-app tiles, which the last test
		// covers.
		Class[] targets = new Class[] { File_IndexListActivity.class, File_IndexListActivity.class,
				File_IndexListActivity.class, Tongren_ListActivity.class, HnaWeibo_MainTabActivity.class, null,
				ZhidaoActivity.class, null };
		for (int i = 0; i < targets.length; i++)
		{
			if (targets[i] == null)
			{
				continue; // 其他应用，见 otherAppTiles...
			}
			page0.performItemClick(page0.getChildAt(i), i, i);
			Intent intent = HomeSteps.nextStarted(1000);
			assertEquals(targets[i].getName(), intent.getComponent().getClassName());
			if (i < 3)
			{
				assertEquals(String.valueOf(i), intent.getStringExtra("moduleflag"));
			}
		}
		// 滑到第二页：页码变为 2，点的是第二页的磁贴
		HomeSteps.swipeLeft(home.findViewById(R.id.scrolllayout_laucher_scrollview));
		assertEquals("2", ((TextView) home.findViewById(R.id.textview_laucher_page)).getText().toString());
		GridView page1 = HomeSteps.grid(home, 1);
		page1.performItemClick(page1.getChildAt(0), 0, 0);
		assertEquals(GalleryActivity.class.getName(), HomeSteps.nextStarted(1000).getComponent().getClassName());
	}

	/** 屏高取 640dp，网格四行放得下，拖动时不会滚动 */
	@Test
	@Config(qualifiers = "h640dp")
	public void dragReordersWithinAndAcrossPagesAndTheOrderSurvivesARestart() throws Exception
	{
		_3_SylatoLauncher home = (_3_SylatoLauncher) Steps.login("zhangsan");
		GridView page0 = HomeSteps.grid(home, 0);
		// 页内：通告（1）拖到海航广场（4）上，两者互换
		View target = page0.getChildAt(4);
		// Each pair is a touch point; the drag starts on tile 1 and ends 50 px inside tile 4,
		// which swaps the two.
		HomeSteps.drag(page0, 1, new float[][] { { 222, 60 }, { target.getLeft() + 50, target.getTop() + 50 } });
		assertEquals(Arrays.asList("文件", "海航广场", "今日海航", "海航同仁", "通告", "公文流转", "海航知道", "督查系统"),
				Host.texts(home).subList(0, 8));

		// 跨页：文件（0）拖到右边缘，翻到第二页，放在海航汇（第二页 1）上
		float width = home.getResources().getDisplayMetrics().widthPixels;
		// Holding 30 px from the right edge, then moving 2 px, turns to the next page; the last x
		// is past the screen width, on page two. 海航汇 moves from page two to index 0, and 文件 takes
		// its place at index 9.
		HomeSteps.drag(page0, 0, new float[][] { { 72, 60 }, { width - 30, 60 }, { width - 30, 62 }, { width + 200, 60 } });
		// Host.texts lists page one's eight tiles first, so index 9 is the second slot of page
		// two.
		List texts = Host.texts(home);
		assertEquals("海航汇", texts.get(0));
		assertEquals("文件", texts.get(9));

		// 重新启动主页：顺序来自 LauncherStorage
		home.finish();
		_3_SylatoLauncher again = (_3_SylatoLauncher) Host.launch(new Intent(Host.app(), _3_SylatoLauncher.class));
		assertEquals(Arrays.asList("海航汇", "海航广场", "今日海航", "海航同仁", "通告", "公文流转", "海航知道", "督查系统",
				"海航相册", "文件"), Host.texts(again).subList(0, 10));

		// 跨页：第 4 格的海航同仁（3）拖到第二页的海航相册（第二页 0）上，两者互换，重启后仍是此顺序
		dragToNextPage(again, 3, 0);
		again.finish();
		_3_SylatoLauncher third = (_3_SylatoLauncher) Host.launch(new Intent(Host.app(), _3_SylatoLauncher.class));
		List order = Arrays.asList("海航汇", "海航广场", "今日海航", "海航相册", "通告", "公文流转", "海航知道", "督查系统",
				"海航同仁", "文件");
		assertEquals(order, Host.texts(third).subList(0, 10));

		// 落在第二页的填充格（6）或第二页没有的格（7）上不算数，顺序不变
		dragToNextPage(third, 7, 6);
		assertEquals(order, Host.texts(third).subList(0, 10));
		third.finish();
		_3_SylatoLauncher fourth = (_3_SylatoLauncher) Host.launch(new Intent(Host.app(), _3_SylatoLauncher.class));
		dragToNextPage(fourth, 6, 7);
		assertEquals(order, Host.texts(fourth).subList(0, 10));
	}

	/** 把第一页第 from 格拖过右边缘，翻到第二页，放在第 to 格（两页格子位置相同） */
	private static void dragToNextPage(_3_SylatoLauncher home, int from, int to)
	{
		GridView grid = HomeSteps.grid(home, 0);
		float width = home.getResources().getDisplayMetrics().widthPixels;
		View start = grid.getChildAt(from);
		View drop = grid.getChildAt(to);
		// The pointer keeps the start row's height while crossing the edge; the drop x adds one
		// screen width to reach the same slot on page two.
		float y = start.getTop() + 50;
		HomeSteps.drag(grid, from, new float[][] { { start.getLeft() + 50, y }, { width - 30, y }, { width - 30, y + 2 },
				{ width + drop.getLeft() + 50, drop.getTop() + 50 } });
	}

	@Test
	public void backTwiceOrTheExitButtonEndsTheApp() throws Exception
	{
		final _3_SylatoLauncher home = (_3_SylatoLauncher) Steps.login("zhangsan");
		// The first back press only shows a toast and keeps the launcher open.
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// The second back press ends the app: exitStatus runs it and returns the exit status, 0,
		// and the process is killed as well.
		Integer status = HomeSteps.exitStatus(new Runnable()
		{
			public void run()
			{
				home.onBackPressed();
			}
		});
		assertEquals(Integer.valueOf(0), status);
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// 退出按钮：确认后退出，取消则留下
		final _3_SylatoLauncher home2 = (_3_SylatoLauncher) Host.launch(new Intent(Host.app(), _3_SylatoLauncher.class));
		home2.findViewById(R.id.img_exit).performClick();
		assertEquals("您确定要退出系统吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The neutral button is the cancel choice in this dialog.
		Steps.button(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(home2.isFinishing());
		home2.findViewById(R.id.img_exit).performClick();
		assertEquals(Integer.valueOf(0), HomeSteps.exitStatus(new Runnable()
		{
			public void run()
			{
				Steps.button(DialogInterface.BUTTON_POSITIVE);
			}
		}));
		assertTrue(home2.isFinishing());
	}

	@Test
	public void otherAppTilesDownloadWhenMissingAndLaunchWithTheAccountWhenInstalled() throws Exception
	{
		_3_SylatoLauncher home = (_3_SylatoLauncher) Steps.login("zhangsan");
		Steps.clearStarted();
		// 未安装（督查系统、公文流转）：询问后交给系统下载文件服务上的安装包
		askAndDownload(HomeSteps.grid(home, 0), 7, "com.drabera.inspection.activity");
		askAndDownload(HomeSteps.grid(home, 0), 5, "com.drabera.document");

		// 安装公文流转后：带着账号密码启动它的 OAActivity
		ComponentName oa = new ComponentName("com.drabera.document", "com.drabera.document.OAActivity");
		// Registering the activity with a main and launcher filter makes the package count as
		// installed.
		shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(oa);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(oa, filter);
		GridView page0 = HomeSteps.grid(home, 0);
		page0.performItemClick(page0.getChildAt(5), 5, 5);
		Intent launch = HomeSteps.nextStarted(1000);
		assertEquals(oa, launch.getComponent());
		assertEquals("zhangsan", launch.getStringExtra("USER_ACCOUNT"));
		assertEquals("123456", launch.getStringExtra("USER_PASSWORD"));
		// The flag is set because the target activity belongs to another app.
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// 第二页的海航汇
		HomeSteps.swipeLeft(home.findViewById(R.id.scrolllayout_laucher_scrollview));
		askAndDownload(HomeSteps.grid(home, 1), 1, "cn.xhlx.android.hna");
	}

	/** 点未安装应用的磁贴，确认下载：系统收到安装包地址，文件服务上的安装包正是这个应用 */
	private static void askAndDownload(GridView grid, int position, String pkg) throws Exception
	{
		grid.performItemClick(grid.getChildAt(position), position, position);
		assertEquals("您的设备中尚未安装此应用，是否需要下载？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Steps.button(DialogInterface.BUTTON_POSITIVE);
		Intent view = HomeSteps.nextStarted(1000);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(AppStore.url(pkg), view.getDataString());
		// Downloads the package from the URL the system received and checks that the first
		// manifest entry is the expected package name.
		assertEquals(pkg, AppStore.manifest(readAll(new URL(view.getDataString()).openStream()))[0]);
	}

	private static byte[] readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// read returns -1 at end of stream; a read of 0 bytes would also end this loop.
		while ((n = in.read(buf)) > 0)
		{
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
