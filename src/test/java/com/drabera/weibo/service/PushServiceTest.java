/*
 * Exercises the push service end to end against a test broker. Each test starts the service
 * through login, boot or unlock, waits for it to connect and subscribe to the device topic, then
 * sends envelopes through PushServer. It then checks notifications, receipts on the feedback
 * topic, the intents that taps start, alarms and reconnection. setUp snapshots the broker's
 * existing subscription count, so every subscription wait is written as base plus the number of
 * subscribes the test expects. tearDown stops the service so the next test starts a fresh
 * instance.
 */
package com.drabera.weibo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.common.hna.config.UserSession;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.File_DetailActivity;
import com.drabera.weibo.activities.File_IndexListActivity;
import com.drabera.weibo.activities.HnaWeibo_MainTabActivity;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities._2_LoginActivity;
import com.drabera.weibo.activities._3_SylatoLauncher;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.drabera.weibo.javabean.ArticleBean;
import com.drabera.weibo.push.PushMsg;
import com.evdalix.android.phone.framework.push.PushSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Bridge;
import backend.PushServer;

/** MQTT 推送：启动与连接、推送通知与跳转、重复推送、MDM 指令、保活与重连 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest
{
	/**
	 * Set by connect or restart; network and the notification waits use it, so it must be set
	 * before they run.
	 */
	private PushMessageClientService service;
	private String topic;

	/** 测试开始前该主题已被订阅的次数（broker 的记录跨测试保留） */
	private int base;

	@Before
	public void setUp() throws Exception
	{
		Host.start();
		topic = PushHost.topic(Host.app());
		// Taken before any service start, so only this test's subscribes count above base.
		base = PushServer.subscribed(topic);
	}

	@After
	public void tearDown() throws Exception
	{
		PushHost.stop();
	}

	@Test
	public void homeGridStartsServiceWhichConnectsSubscribesAndReportsOnline() throws Exception
	{
		// Logging in from a freshly launched login screen lands on the home grid, whose start
		// request follow then picks up.
		Activity home = PushHost.login(Host.launch(new Intent(Host.app(), _2_LoginActivity.class)));
		assertTrue(home instanceof _3_SylatoLauncher);
		service = PushHost.follow();
		assertNotNull(service);
		String token = PushSettings.getDeviceToken(service);
		// Confirms the topic formula in PushHost agrees with the token the service stored.
		assertEquals(token + "_" + service.getPackageName(), topic);
		assertTrue(PushHost.awaitOnline(PushSettings.getClientId(service), true));
		// Exactly one new subscription is expected from this connection.
		assertTrue(PushHost.awaitSubscribed(topic, base + 1));
		assertTrue(PushHost.awaitReceived(PushServer.FEEDBACK_TOPIC, "connect:" + token));
		assertTrue(PushHost.awaitReceived(PushServer.STATUS_TOPIC, "online:" + token));
	}

	@Test
	public void bootAndUnlockStartTheServiceAndStartupTaskResumesItAfterRestart() throws Exception
	{
		startByBroadcast("android.intent.action.BOOT_COMPLETED");
		// 解锁时再次启动：已连接，不重连
		Host.app().sendBroadcast(new Intent("android.intent.action.USER_PRESENT"));
		Host.idle(0);
		// The running instance receives the second start, so follow returns the same object.
		assertTrue(PushHost.follow() == service);
		Host.idle(500);
		// Still base plus one after half a second: the unlock start did not subscribe again.
		assertEquals(base + 1, PushServer.subscribed(topic));

		// 进程被杀后系统重建服务：StartupTask 按保存的状态重新连接、订阅
		service = PushHost.restart();
		// The rebuilt instance subscribes once more, giving base plus two.
		assertTrue(PushHost.awaitSubscribed(topic, base + 2));
		assertTrue(PushHost.awaitOnline(PushSettings.getClientId(service), true));
		push("r-1", "pushmsg", PushServer.pushMsg("at", "重启后的推送", ""));
		// A push after the restart reaching the status bar shows that the new instance handles
		// messages.
		assertEquals("重启后的推送", text(PushHost.awaitNotifications(service, 1).get(0)));
	}

	@Test
	public void pushShowsNotificationWhoseTapOpensHomeGridAndRoutesToTheTabs() throws Exception
	{
		PushHost.login(Host.launch(new Intent(Host.app(), _2_LoginActivity.class)));
		connect(PushHost.follow());
		push("at-1", "pushmsg", PushServer.pushMsg("at", "张三在微博中提到了你", ""));
		Notification n = PushHost.awaitNotifications(service, 1).get(0);
		assertEquals("推送消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("张三在微博中提到了你", text(n));
		// The receipt carries the push id given to the envelope.
		assertTrue(PushHost.awaitReceived(PushServer.FEEDBACK_TOPIC, "receipt:at-1"));

		Intent tab = tap(n, HnaWeibo_MainTabActivity.class);
		assertEquals("at", type(tab));
		// A push of type "at" opens tab index 1.
		assertEquals(1, open(tab).getTabHost().getCurrentTab());
	}

	@Test
	public void routesEachPushTypeToItsScreen() throws Exception
	{
		PushHost.login(Host.launch(new Intent(Host.app(), _2_LoginActivity.class)));
		connect(PushHost.follow());
		push("t-1", "pushmsg", PushServer.pushMsg("attent", "李四关注了你", ""));
		push("t-2", "pushmsg", PushServer.pushMsg("comment", "李四评论了你的微博", ""));
		push("t-3", "pushmsg", PushServer.pushMsg("wj", "新文件：年度报告", "f-7,f-9"));
		// Notifications are looked up by text below, so their order in the list is not relied on.
		List<Notification> list = PushHost.awaitNotifications(service, 3);
		// 关注：个人主页标签；评论：消息标签的评论页
		Intent attent = tap(find(list, "李四关注了你"), HnaWeibo_MainTabActivity.class);
		assertEquals("attent", type(attent));
		// A push of type "attent" opens tab index 2.
		assertEquals(2, open(attent).getTabHost().getCurrentTab());
		Intent comment = tap(find(list, "李四评论了你的微博"), HnaWeibo_MainTabActivity.class);
		assertEquals("comment", type(comment));
		HnaWeibo_MainTabActivity tabs = open(comment);
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		// A push of type "comment" opens tab index 1 with the pager on page 1.
		assertEquals(1, ((ViewPager) tabs.getCurrentActivity().findViewById(R.id.main_viewpager)).getCurrentItem());
		// 文件：文件列表打开推送的最后一个文件的详情
		Intent files = tap(find(list, "新文件：年度报告"), File_IndexListActivity.class);
		assertEquals("0", files.getStringExtra("moduleflag"));
		Host.launch(files);
		// The listing's other starts are skipped by awaitStarted until the detail intent appears;
		// its file id is the last one in the comma-separated list.
		Intent detail = PushHost.awaitStarted(File_DetailActivity.class);
		ArticleBean paper = (ArticleBean) detail.getSerializableExtra("FileInfoBean");
		assertEquals("f-9", paper.paperId);
		assertEquals("新文件：年度报告", paper.title);
	}

	@Test
	public void notLoggedInTapGoesToLoginFirstThenToTheTab() throws Exception
	{
		// Clearing the session account before the boot start makes the later tap run as logged
		// out.
		UserSession.getInstance().account = "";
		startByBroadcast("android.intent.action.BOOT_COMPLETED");
		push("nl-1", "pushmsg", PushServer.pushMsg("comment", "王五评论了你的微博", ""));
		Notification n = PushHost.awaitNotifications(service, 1).get(0);
		n.contentIntent.send();
		assertTrue(Host.follow(3000) instanceof _3_SylatoLauncher);
		Intent login = PushHost.awaitStarted(_2_LoginActivity.class);
		// The login intent still carries the push, so its type can be routed after login.
		assertEquals("comment", type(login));

		assertTrue(PushHost.login(Host.launch(login)) instanceof _3_SylatoLauncher);
		Intent tab = PushHost.awaitStarted(HnaWeibo_MainTabActivity.class);
		// The push type survives the login and reaches the tab intent.
		assertEquals("comment", type(tab));
	}

	@Test
	public void duplicatePushIsReportedNotShownAndUnknownTypeOpensNothing() throws Exception
	{
		PushHost.login(Host.launch(new Intent(Host.app(), _2_LoginActivity.class)));
		connect(PushHost.follow());
		// The same envelope with the same id is sent twice; the second copy should be reported
		// rather than shown.
		String message = PushServer.envelope("dup-1", "pushmsg", PushServer.pushMsg("at", "只显示一次", ""));
		PushServer.send(topic, message);
		PushHost.awaitNotifications(service, 1);
		// Counted before the second send so the wait below can notice one new report.
		int reports = Bridge.received("ReportErrorPush").size();
		PushServer.send(topic, message);
		assertTrue(PushHost.await(new PushHost.Until()
		{
			boolean done()
			{
				return Bridge.received("ReportErrorPush").size() > reports;
			}
		}));
		List all = Bridge.received("ReportErrorPush");
		// The newest report's Params must name the push id, the topic as device token, and the
		// full raw message.
		String params = String.valueOf(((Map) all.get(all.size() - 1)).get("Params"));
		assertTrue(params.contains("<PushID>dup-1</PushID>"));
		assertTrue(params.contains("<DeviceToKen>" + topic + "</DeviceToKen>"));
		assertTrue(params.contains("<PushXml>" + message + "</PushXml>"));

		// 不认识的推送类型：照常通知，点开只回到主页（手势密码已设，主页不再打开设置）
		GesturePasswordStore.setGesturePassword(Host.app(), "01258", "zhangsan");
		// With activity checks on, starting an activity that does not resolve throws instead of
		// passing silently.
		shadowOf(Host.app()).checkActivities(true);
		Steps.clearStarted();
		push("odd-1", "pushmsg", PushServer.pushMsg("vote", "投票开始了", ""));
		List<Notification> list = PushHost.awaitNotifications(service, 2);
		// Exactly two: the duplicate added no notification of its own.
		assertEquals(2, list.size());
		find(list, "投票开始了").contentIntent.send();
		assertTrue(Host.follow(3000) instanceof _3_SylatoLauncher);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// After another second of looper time the home grid has started nothing further.
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void mdmCommandGetsNoReceiptAndNoNotification() throws Exception
	{
		startByBroadcast("android.intent.action.BOOT_COMPLETED");
		push("mdm-1", "mdmcmd", "DeviceLock");
		push("after-1", "pushmsg", PushServer.pushMsg("at", "指令之后的推送", ""));
		// Waiting for the later push's receipt gives the earlier command time to be handled before
		// its missing receipt is checked.
		assertTrue(PushHost.awaitReceived(PushServer.FEEDBACK_TOPIC, "receipt:after-1"));
		assertFalse(PushServer.received(PushServer.FEEDBACK_TOPIC).contains("receipt:mdm-1"));
		List<Notification> list = PushHost.awaitNotifications(service, 1);
		Host.idle(300);
		// The only notification is the ordinary push; the command produced none.
		assertEquals(1, list.size());
		assertEquals("指令之后的推送", text(list.get(0)));
	}

	@Test
	public void keepAliveAlarmReachesTheRunningService() throws Exception
	{
		startByBroadcast("android.intent.action.BOOT_COMPLETED");
		// Getting the same instance back shows the alarm's intent resolved to the running service.
		assertTrue(PushHost.fire(service, "HNAGroupPush.KEEP_ALIVE") == service);
		assertTrue(PushHost.awaitReceived(PushServer.KEEPALIVE_TOPIC, PushSettings.getClientId(service)));
	}

	@Test
	public void lostConnectionIsRetriedByAlarmAndWhenTheNetworkComesBack() throws Exception
	{
		startByBroadcast("android.intent.action.BOOT_COMPLETED");
		String clientId = PushSettings.getClientId(service);
		// broker 断开连接：立刻重连
		assertTrue(PushServer.drop(clientId));
		// The broker's drop leads to one resubscribe, giving base plus two.
		assertTrue(PushHost.awaitSubscribed(topic, base + 2));

		// 服务器停机：重连失败，按闹钟重试
		PushServer.outage();
		assertTrue(PushHost.await(new PushHost.Until()
		{
			boolean done()
			{
				return PushHost.alarm(service, "HNAGroupPush.RECONNECT") != null;
			}
		}));
		PushServer.restore();
		assertTrue(PushHost.fire(service, "HNAGroupPush.RECONNECT") == service);
		// Firing the alarm after the broker is back gives the third subscribe.
		assertTrue(PushHost.awaitSubscribed(topic, base + 3));

		// 断网：连接丢了也不重试；网络恢复后重连
		network(false);
		PushServer.outage();
		Host.idle(1000);
		PushServer.restore();
		Host.idle(500);
		// With the network marked down the service made no attempt after the broker came back, so
		// the client stays offline.
		assertFalse(PushServer.online(clientId));
		network(true);
		// The connectivity broadcast alone brings the fourth subscribe.
		assertTrue(PushHost.awaitSubscribed(topic, base + 4));
		push("net-1", "pushmsg", PushServer.pushMsg("at", "网络恢复后的推送", ""));
		assertEquals("网络恢复后的推送", text(PushHost.awaitNotifications(service, 1).get(0)));
	}

	/** 系统广播启动推送服务，等它连上并订阅 */
	private void startByBroadcast(String action) throws Exception
	{
		Host.app().sendBroadcast(new Intent(action));
		// Lets the broadcast receivers run and queue the service start before follow looks for it.
		Host.idle(0);
		connect(PushHost.follow());
	}

	private void connect(PushMessageClientService s) throws Exception
	{
		// Null here means no push service start was queued.
		assertNotNull(s);
		service = s;
		assertTrue(PushHost.awaitOnline(PushSettings.getClientId(s), true));
		// Waits for base plus one, so this helper only fits the first connection in a test.
		assertTrue(PushHost.awaitSubscribed(topic, base + 1));
	}

	private void push(String id, String type, String content)
	{
		// The id given to the envelope is what receipts and duplicate detection refer to.
		PushServer.send(topic, PushServer.envelope(id, type, content));
	}

	/** 点通知：打开主页，返回主页按推送转去的活动（cls）的意图 */
	private static Intent tap(Notification n, Class cls) throws Exception
	{
		n.contentIntent.send();
		// Every tap goes through the home grid first, and awaitStarted then skips its other starts
		// until an intent for cls appears.
		assertTrue(Host.follow(3000) instanceof _3_SylatoLauncher);
		return PushHost.awaitStarted(cls);
	}

	/** 像系统一样打开推送转去的微博 Tab，等它切到推送的页 */
	private static HnaWeibo_MainTabActivity open(Intent tabs) throws Exception
	{
		HnaWeibo_MainTabActivity activity = (HnaWeibo_MainTabActivity) Host.launch(tabs);
		// Gives the tab screen time to switch to the tab the push asks for.
		Steps.settle(600);
		return activity;
	}

	/** 意图带的推送的类型 */
	private static String type(Intent intent)
	{
		// Routing intents carry the PushMsg under this extra; an intent without it throws
		// NullPointerException here.
		return ((PushMsg) intent.getSerializableExtra("OBJECT_PUSHBEAN")).getPushType();
	}

	private static Notification find(List<Notification> list, String text)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (text.equals(text(list.get(i))))
			{
				return list.get(i);
			}
		}
		// Null when no notification has that text, so a caller's next call on it throws.
		return null;
	}

	private static String text(Notification n)
	{
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** 设置网络状态并发出网络变化广播 */
	private void network(boolean up) throws Exception
	{
		// A Wi-Fi network whose detailed state and state both follow up.
		NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// Uses the running service's context, so connect must have run first.
		shadowOf((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		// The info is set on the connectivity manager and also attached to the broadcast, so
		// receivers see it from either source.
		Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		Host.idle(0);
	}
}
