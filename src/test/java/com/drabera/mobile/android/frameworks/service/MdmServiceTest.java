/*
 * Drives the platform service under Robolectric the way the login screen starts it, then checks
 * what it sends to the Bridge backend and how it reacts to upgrade offers and crashes. Each test
 * finds the service intent the login screen queued and runs the service with run(). run() waits
 * until the Bridge has recorded one more UpdateDeviceAppToken request than before, because that
 * request marks the end of a service pass. Only after that do the checkInfo, GetCityNum and
 * QueryDev assertions hold. tearDown clears any pending offer and resets the city number, so a
 * later test sees no upgrade prompt.
 */
package com.drabera.mobile.android.frameworks.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.HomeSteps;
import com.drabera.weibo.activities._2_LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.Map;

import backend.AppStore;
import backend.Bridge;
import backend.FileHost;
import backend.LoginRoutes;

/** MDM 平台服务：GetCityNum、checkInfo、设备信息上报、UpdateDeviceAppToken、平台的升级提示；崩溃上报 */
@RunWith(RobolectricTestRunner.class)
public class MdmServiceTest
{
	@Before
	public void setUp() throws Exception
	{
		// Starting the host also starts the backend and grants the manifest permissions, so the
		// service's requests reach the Bridge routes.
		Host.start();
	}

	@After
	public void tearDown()
	{
		// Bridge state is static and outlives a single test, so the offer and city number are
		// reset here rather than relying on a fresh backend.
		Bridge.clearOffer();
		Bridge.setCityNum("0");
	}

	@Test
	public void serviceReportsCityDeviceInfoAndAppToken() throws Exception
	{
		// Set before the service runs so its checkInfo request carries 898.
		Bridge.setCityNum("898");
		// The wait target is relative to what is already recorded: with 2 earlier token updates,
		// run waits for the 3rd.
		int tokens = Bridge.received("UpdateDeviceAppToken").size();
		Intent intent = startedByLogin();
		String device = DeviceIdUtil.buildDeviceId(Host.app());
		run(intent, tokens + 1);
		assertTrue(params("checkInfo").contains("<CityNum>898</CityNum>"));
		assertFalse(Bridge.received("GetCityNum").isEmpty());
		// 平台要求时上报设备信息（QueryDev），之后不再要求
		Map upload = last(Bridge.received(Bridge.QUERY_DEV));
		assertEquals(device, upload.get("DevID"));
		assertTrue(String.valueOf(upload.get("Params")).contains("<UdOSVersion>"));
		assertTrue(params("UpdateDeviceAppToken").contains("<TokenValue>" + device + "_" + Host.app().getPackageName() + "</TokenValue >"));
		// A second pass must leave the upload count unchanged, showing the platform does not ask
		// for device info again after the first upload.
		int uploads = Bridge.received(Bridge.QUERY_DEV).size();
		// tokens + 2 because this is the second token update sent by this test.
		run(intent, tokens + 2);
		assertEquals(uploads, Bridge.received(Bridge.QUERY_DEV).size());
	}

	@Test
	public void platformUpgradePromptOpensTheDownloadWaitsOrExits() throws Exception
	{
		// The "2" and "3" passed to the two offers lead to an optional prompt and a forced prompt
		// respectively, as the button labels asserted below show.
		byte[] apk = AppStore.apk("com.drabera.weibo.activities", "9.9");
		Bridge.offer("9.9", "2", "修复若干问题", "Bug fixes", apk);
		Intent intent = startedByLogin();
		// 可选升级：“以后再说”停止服务
		run(intent, Bridge.received("UpdateDeviceAppToken").size() + 1);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(prompt).getTitle().toString());
		assertEquals("V 9.9 发布了\n修复若干问题", shadowOf(prompt).getMessage().toString());
		assertEquals("以后再说", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		Steps.button(DialogInterface.BUTTON_NEGATIVE);
		// The stop request carries the same component as the start intent, and the static running
		// flag has dropped to false.
		assertEquals(intent.getComponent(), shadowOf(Host.app()).getNextStoppedService().getComponent());
		assertFalse(AbstractService.running);

		// “立即升级”用浏览器打开文件服务上的安装包
		AbstractService.running = true;
		run(intent, Bridge.received("UpdateDeviceAppToken").size() + 1);
		// Drops activities started earlier, so nextStarted returns the intent from this press.
		Steps.clearStarted();
		Steps.button(DialogInterface.BUTTON_POSITIVE);
		Intent browser = HomeSteps.nextStarted(1000);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(FileHost.url(LoginRoutes.apkPath("9.9")), browser.getDataString());

		// 强制升级：“取消”退出应用
		Bridge.offer("9.9", "3", "重要更新", "Important", apk);
		AbstractService.running = true;
		run(intent, Bridge.received("UpdateDeviceAppToken").size() + 1);
		assertEquals("取消", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		Steps.button(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling a forced upgrade sends the user to the home screen and kills the app's own
		// process.
		assertTrue(HomeSteps.nextStarted(1000).hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void crashReporterBroadcastsTheCrashAndEndsTheProcess() throws Exception
	{
		// initCrashReporter replaces the JVM-wide default handler, so the old one is saved here
		// and restored in finally to keep later tests unaffected.
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		try
		{
			ServiceManager.initCrashReporter(Host.app());
			final Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
			// exitStatus runs the handler and captures the status the process would exit with; 0
			// is expected.
			Integer status = HomeSteps.exitStatus(new Runnable()
			{
				public void run()
				{
					reporter.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
				}
			});
			assertEquals(Integer.valueOf(0), status);
			List broadcasts = shadowOf(Host.app()).getBroadcastIntents();
			// The crash broadcast is the last one sent.
			Intent crash = (Intent) broadcasts.get(broadcasts.size() - 1);
			assertEquals("com.evdalix.android.mdm.control.send.exception", crash.getAction());
			assertEquals(Host.app().getPackageName(), crash.getStringExtra("PAKAGE_NAME"));
			assertEquals(DeviceIdUtil.buildDeviceId(Host.app()), crash.getStringExtra("DEVID"));
			assertTrue(crash.getStringExtra("EXCEPTION").contains("Message : boom"));
		}
		finally
		{
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	/** 登录界面（像欢迎页打开它一样）启动 MDM 服务，返回启动意图 */
	private static Intent startedByLogin() throws Exception
	{
		Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		Intent intent = null;
		Intent next;
		// Drains every started service; the last intent naming AbstractService is kept, and null
		// is returned if the login screen started none.
		while ((next = shadowOf(Host.app()).getNextStartedService()) != null)
		{
			if (AbstractService.class.getName().equals(next.getComponent().getClassName()))
			{
				intent = next;
			}
		}
		return intent;
	}

	/** 像系统一样启动服务，等它的线程发完 UpdateDeviceAppToken（第 count 次） */
	private static void run(Intent intent, int count) throws Exception
	{
		// startCommand(0, 1) passes no flags and start id 1, as the system would for a first
		// start.
		Robolectric.buildService(AbstractService.class, intent).create().startCommand(0, 1);
		// Real-time budget of 5 seconds, idling the main looper in 100 ms steps and stopping early
		// once count is reached; the extra 200 ms lets main-thread work posted after the request
		// run before the caller checks.
		long end = System.currentTimeMillis() + 5000;
		while (Bridge.received("UpdateDeviceAppToken").size() < count && System.currentTimeMillis() < end)
		{
			Host.idle(100);
		}
		Host.idle(200);
	}

	private static String params(String rtNo)
	{
		return String.valueOf(last(Bridge.received(rtNo)).get("Params"));
	}

	/**
	 * Throws if the route received nothing, since index size - 1 is then -1.
	 */
	private static Map last(List list)
	{
		return (Map) list.get(list.size() - 1);
	}
}
