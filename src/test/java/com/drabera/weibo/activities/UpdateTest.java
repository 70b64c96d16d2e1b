/*
 * Checks the update flow. LoginRoutes.offer publishes a new version with an update level, notes
 * and package bytes built by AppStore. The login screen's version check shows a prompt, the login
 * reply repeats the offer, and the home grid's check downloads the package and hands it to the
 * installer. Level "1" is optional and can be postponed, while level "2" is forced, with no later
 * button and a dialog that ignores back. The offer is cleared after each test so it never carries
 * into the next one.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.helper.GesturePasswordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import backend.AppStore;
import backend.LoginRoutes;

/** 版本更新：登录与主页的 CTR_Version、登录回复的更新级别；可选的可以以后再说，下载安装包后交给安装程序 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest
{
	/**
	 * The package name given to AppStore.apk when building the offered package.
	 */
	private static final String PKG = "com.drabera.weibo.activities";

	@Before
	public void setUp() throws Exception
	{
		Host.start();
	}

	@After
	public void tearDown()
	{
		LoginRoutes.clearOffer();
	}

	@Test
	public void optionalUpdateCanWaitAtLoginThenInstallsFromTheHomeGrid() throws Exception
	{
		byte[] apk = AppStore.apk(PKG, "9.9");
		LoginRoutes.offer("9.9", "1", "修复若干问题", apk);
		GesturePasswordStore.setGesturePassword(Host.app(), "01258", "zhangsan");

		// 登录界面的版本检查：可选更新有“以后再说”
		Activity login = Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		Host.idle(1000);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(prompt).getTitle().toString());
		assertEquals("Android版X平台已发布 V9.9版本!\n修复若干问题", shadowOf(prompt).getMessage().toString());
		// The negative button is the "later" choice on the optional prompt.
		Steps.button(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());

		// 登录回复也带着更新级别：以后再说则继续登录
		((EditText) login.findViewById(R.id.edittext_login_username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.edittext_login_password)).setText("123456");
		login.findViewById(R.id.button_login_submit).performClick();
		Host.idle(1500);
		assertEquals("Android版X平台已发布 V9.9版本! \n是否需要更新?\n",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// In the login-reply dialog the neutral button postpones the update and lets login
		// continue to home.
		Steps.button(DialogInterface.BUTTON_NEUTRAL);
		Activity home = Host.follow(3000);
		assertTrue(home instanceof _3_SylatoLauncher);

		// 主页的版本检查：下载安装，进度对话框，下载完交给安装程序
		Host.idle(1000);
		assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		Steps.button(DialogInterface.BUTTON_POSITIVE);
		// HomeSteps.dialog returns the dialog now showing, which is the download progress.
		ProgressDialog progress = (ProgressDialog) HomeSteps.dialog();
		assertEquals("X平台 V9.9 更新中", shadowOf(progress).getTitle().toString());
		Intent install = HomeSteps.nextStarted(5000);
		// The progress maximum equals the package length, so the download counts every byte.
		assertEquals(apk.length, progress.getMax());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertEquals("XPlatform_9.9.apk", file.getName());
		// Reading the saved file back and parsing its manifest confirms the download holds the
		// offered 9.9 package, with the version at index 1 of the returned array.
		assertEquals("9.9", AppStore.manifest(Files.readAllBytes(file.toPath()))[1]);
		// Home finishes once the installer has been started.
		assertTrue(home.isFinishing());
	}

	@Test
	public void forcedUpdateHasNoLaterAndCannotBeDismissed() throws Exception
	{
		LoginRoutes.offer("9.9", "2", "重要更新", AppStore.apk(PKG, "9.9"));
		Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		Host.idle(1000);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载安装", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// For a forced update the negative button exists but is hidden.
		assertFalse(prompt.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		// Back does not close the forced prompt.
		prompt.onBackPressed();
		assertTrue(prompt.isShowing());

		// 没有新版本时不提示
		LoginRoutes.clearOffer();
		// Resetting the dialog record makes the null check below see only dialogs from the next
		// launch.
		ShadowAlertDialog.reset();
		Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		Host.idle(1000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
