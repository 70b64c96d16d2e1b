/*
 * Drives the settings and about screens through the Robolectric host, and Host.start runs before
 * each test so every case begins from a fresh host. One test logs in, opens settings from the home
 * grid, seeds a file in each cache folder, triggers the clean-up, and checks that the files are
 * gone and the success toast shows. The other walks from settings to about and checks the version
 * label and the call and mail intents.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drabera.lib.storage.StorageUtil;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 设置：清除缓存；关于：版本、拨打服务电话、发邮件 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
	}

	@Test
	public void clearCacheEmptiesTheFoldersTheAppWrites() throws Exception
	{
		_3_SylatoLauncher home = (_3_SylatoLauncher) Steps.login("zhangsan");
		home.findViewById(R.id.img_setting).performClick();
		// Host.follow waits up to 3000 ms for the activity started by the click, so it must come
		// after performClick.
		Activity settings = Host.follow(3000);
		assertTrue(settings instanceof SystemSettingActivity);

		// 应用写缓存的地方：两个图片缓存目录（ImageFileCache、ImageFileCache2）、缓存目录、a_2 的磁盘缓存
		File[] written = new File[] { file("/sdcard/HNAWeiboCache/a.jpg"), file("/sdcard/HNAWeiboSourceCache/b.jpg"),
				file(StorageUtil.getCacheDirectory(settings) + "/img/c.jpg"), file("/sdcard/ExampleWeiboCache/d") };
		// The files are written before the click so the clean-up has something to delete, and
		// file() already asserted that each one exists.
		settings.findViewById(R.id.layout_cleanup_cache).performClick();
		// The clean-up finishes after the click returns, so idling 500 ms lets it delete the files
		// and post its toast before the assertions run.
		Host.idle(500);
		for (int i = 0; i < written.length; i++)
		{
			// The path is the assertion message, so a failure names the folder that survived the
			// clean-up.
			assertFalse(written[i].getPath(), written[i].exists());
		}
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheVersionCallsAndMailsTheService() throws Exception
	{
		Activity settings = Host.launch(new Intent(Host.app(), SystemSettingActivity.class));
		settings.findViewById(R.id.layout_about_us).performClick();
		Activity about = Host.follow(3000);
		assertTrue(about instanceof AboutUsActivity);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());

		about.findViewById(R.id.layout_call_phone).performClick();
		Intent call = HomeSteps.nextStarted(1000);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		about.findViewById(R.id.layout_call_mail).performClick();
		Intent mail = HomeSteps.nextStarted(1000);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "service@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	/** 写一个缓存文件 */
	private static File file(String path) throws Exception
	{
		File f = new File(path);
		// mkdirs creates any missing parent folders, and its result is ignored because the
		// existence check below catches a failed write.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		assertTrue(f.exists());
		return f;
	}
}
