/*
 * Launches the app from its manifest launcher activity, follows each screen it opens, and prints
 * where it ends up.
 */
package com.drabera.weibo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 应用的启动（mvn -B test -Dtest=Launch）：在宿主 Robolectric 中启动替代服务器和清单的 MAIN/LAUNCHER 活动，
 * 运行主循环，跟随应用打开的界面，打印到达的界面（活动与可见文字）。
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		Host.start();
		Activity screen = Host.launch(Host.launcherIntent());
		Activity next;
		// Ends when no new activity starts within 3 seconds; the last screen reached is the one
		// printed.
		while ((next = Host.follow(3000)) != null)
		{
			screen = next;
		}
		System.out.println("screen: " + screen.getClass().getName());
		System.out.println("texts: " + Host.texts(screen));
	}
}
