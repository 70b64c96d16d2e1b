/*
 * Runs the push service inside a Robolectric test the way the system would, keeping one running
 * instance in a static field. follow drains the app's queued service starts and runs the first one
 * the manifest resolves to PushMessageClientService. It creates the service on the first start and
 * reuses it afterwards. restart replaces that instance, stop destroys it, and fire waits for an
 * alarm with a given action, triggers it and then follows the start it causes. Every wait goes
 * through await, which polls a condition while moving both real time and the main looper forward,
 * so the service's delayed work can run.
 */
package com.drabera.weibo.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.evdalix.android.phone.framework.push.PushProcess;
import com.evdalix.android.phone.framework.push.PushSettings;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;

import backend.PushServer;

/**
 * 宿主对推送服务的那一部分：像系统一样运行应用启动的推送服务（清单中声明的才运行，已运行时把命令交给它）、
 * 让闹钟到点、杀掉进程后重建服务；另有登录和等待的小工具。
 */
public class PushHost
{
	/**
	 * Shared by follow, restart, stop and fire; it stays set until stop clears it, so stop must
	 * end each test or the next follow would reuse the old instance.
	 */
	private static ServiceController<PushMessageClientService> running;
	/**
	 * Never reset, so every delivered command gets a new, increasing start id.
	 */
	private static int startId;

	/** 取出应用请求启动的服务意图，像系统一样运行推送服务；没有可运行的推送服务意图时返回 null */
	public static PushMessageClientService follow() throws Exception
	{
		Application app = Host.app();
		Intent intent;
		// Each pass consumes one queued start; intents that resolve to nothing or to another
		// service are dropped, and any starts after the first push service intent stay queued.
		while ((intent = shadowOf(app).getNextStartedService()) != null)
		{
			// 系统只启动清单中声明的服务
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			if (info != null && PushMessageClientService.class.getName().equals(info.serviceInfo.name))
			{
				if (running == null)
				{
					// Built only on the first start; later starts call onStartCommand on the same
					// instance, as the system does for a service that is already running.
					running = Robolectric.buildService(PushMessageClientService.class, intent).create();
				}
				running.get().onStartCommand(intent, 0, ++startId);
				// Gives the main looper a turn so work posted by onStartCommand runs before the
				// caller continues.
				Host.idle(0);
				return running.get();
			}
		}
		return null;
	}

	/** 进程被杀后系统重建粘性服务：新实例，onStartCommand 收到 null */
	public static PushMessageClientService restart() throws Exception
	{
		// Expects an instance from an earlier follow or restart; with running still null this
		// throws NullPointerException.
		PushProcess.kill(running.get());
		running = Robolectric.buildService(PushMessageClientService.class).create();
		// A null intent is what a sticky service receives when the system recreates it.
		running.get().onStartCommand(null, 0, ++startId);
		Host.idle(0);
		return running.get();
	}

	/** 停止运行中的服务（测试结束）：先等它的启动做完（isStarted 已写下），销毁时才会断开连接 */
	public static void stop() throws Exception
	{
		if (running != null)
		{
			final Context service = running.get();
			// If isStarted never appears within the wait, the false result is ignored and the
			// service is destroyed anyway.
			await(new Until()
			{
				boolean done()
				{
					return service.getSharedPreferences(service.getPackageName() + "PRE_DEVICE", 0).getBoolean("isStarted", false);
				}
			});
			running.destroy();
			// Cleared so the next follow builds a fresh service.
			running = null;
		}
	}

	/** 到点的闹钟：等服务排定该动作的闹钟，触发它，再像系统一样运行它启动的服务；没有这样的闹钟时返回 null */
	public static PushMessageClientService fire(final Context service, final String action) throws Exception
	{
		// A one-element array lets the anonymous Until hand the alarm it found out of done().
		final ShadowAlarmManager.ScheduledAlarm[] found = new ShadowAlarmManager.ScheduledAlarm[1];
		await(new Until()
		{
			boolean done()
			{
				found[0] = alarm(service, action);
				return found[0] != null;
			}
		});
		// The wait timed out without a matching alarm, so nothing is fired.
		if (found[0] == null)
		{
			return null;
		}
		// Firing sends the alarm's pending intent; if it queued a push service start, follow runs
		// it on the existing instance, otherwise follow returns null.
		shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).fireAlarm(found[0]);
		return follow();
	}

	/** 服务上排定的该动作的闹钟，没有时为 null */
	public static ShadowAlarmManager.ScheduledAlarm alarm(Context service, String action)
	{
		List<ShadowAlarmManager.ScheduledAlarm> list = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		for (int i = 0; i < list.size(); i++)
		{
			// Alarms are matched by the action of the intent saved in their pending intent, and
			// the first match in scheduled order is returned.
			if (action.equals(shadowOf(list.get(i).operation).getSavedIntent().getAction()))
			{
				return list.get(i);
			}
		}
		return null;
	}

	/** 设备订阅的主题：设备标识_包名 */
	public static String topic(Context context)
	{
		return PushSettings.getDeviceToken(context) + "_" + context.getPackageName();
	}

	/** 在登录界面以 zhangsan 登录（无手势密码），返回打开的主页 */
	public static Activity login(Activity login) throws Exception
	{
		GesturePasswordStore.setGesturePassword(Host.app(), "", "zhangsan");
		return Steps.submit(login, "zhangsan");
	}

	/** 等到该客户端在（或不在）broker 上 */
	public static boolean awaitOnline(final String clientId, final boolean online) throws Exception
	{
		return await(new Until()
		{
			boolean done()
			{
				// Compares with the wanted state, so the same helper waits for a connect or a
				// disconnect.
				return PushServer.online(clientId) == online;
			}
		});
	}

	/** 等到该主题被订阅 n 次 */
	public static boolean awaitSubscribed(final String topic, final int n) throws Exception
	{
		return await(new Until()
		{
			boolean done()
			{
				// Uses at least n rather than exactly n because the broker's counts carry over
				// between tests, which is why callers add a base.
				return PushServer.subscribed(topic) >= n;
			}
		});
	}

	/** 等到服务器在主题上收到该内容 */
	public static boolean awaitReceived(final String topic, final String text) throws Exception
	{
		return await(new Until()
		{
			boolean done()
			{
				return PushServer.received(topic).contains(text);
			}
		});
	}

	/** 等到状态栏有 n 条通知，返回全部通知 */
	public static List<Notification> awaitNotifications(Context context, final int n) throws Exception
	{
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		await(new Until()
		{
			boolean done()
			{
				// Counts every notification the app has posted, not only new ones.
				return shadowOf(manager).getAllNotifications().size() >= n;
			}
		});
		// Returned even after a timeout, so the list may be shorter than n and a caller's get(0)
		// can fail there.
		return shadowOf(manager).getAllNotifications();
	}

	/** 等到应用启动该类（null = 任意）的活动，返回它的意图（不启动它，跳过其他活动）；超时返回 null */
	public static Intent awaitStarted(final Class cls) throws Exception
	{
		final Application app = Host.app();
		final Intent[] found = new Intent[1];
		await(new Until()
		{
			boolean done()
			{
				Intent next;
				// Each check drains the started-activity queue, and non-matching intents are
				// consumed, so a later call cannot see them; intents with no component match only
				// when cls is null.
				while ((next = shadowOf(app).getNextStartedActivity()) != null)
				{
					if (cls == null || next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName()))
					{
						found[0] = next;
						return true;
					}
				}
				return false;
			}
		});
		// Stays null when the wait timed out.
		return found[0];
	}

	/**
	 * A condition polled by await; implementations may also record what they found, as fire and
	 * awaitStarted do.
	 */
	abstract static class Until
	{
		abstract boolean done();
	}

	/** 运行主循环直到条件成立，最多 5 秒；主循环的时钟随真实时间前进，让延时的任务到点 */
	static boolean await(Until until) throws Exception
	{
		// The condition is checked before the deadline, so it is always tested at least once and a
		// late success still returns true.
		long end = System.currentTimeMillis() + 5000;
		while (!until.done())
		{
			if (System.currentTimeMillis() > end)
			{
				return false;
			}
			// The real sleep gives other threads time to work, and idleFor then runs main-looper
			// tasks that fall due within the next 50 ms; a task posted with a 120 ms delay runs on
			// the third pass.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return true;
	}
}
