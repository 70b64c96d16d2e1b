/*
 * Lets screens that host child activities run under Robolectric. It registers shadows that replace
 * nothing, so the framework's own TabHost, TabActivity and ActivityGroup code runs. It also fills
 * in the system context that ActivityThread.startActivityNow needs. The Child shadow restores
 * getParent() for hosted activities, and the package-manager shadow answers the sandbox package
 * query made during launch.
 */
package com.drabera.weibo;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.ApplicationPackageManager;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * 承载子活动的界面（TabActivity、ActivityGroup）在 Robolectric 中运行所需的宿主部分。
 * Robolectric 自带的 TabHost/TabSpec/TabActivity/ActivityGroup 影子是假的（TabHost 只记下 TabSpec，getTabHost()
 * 返回布局之外的新 TabHost）。这里换成什么都不替换的影子，让框架自己的 TabHost、TabActivity、ActivityGroup 和
 * LocalActivityManager 运行。LocalActivityManager 经 ActivityThread.startActivityNow 启动子活动，那里要用
 * ActivityThread 的系统 context（设备上由系统给出；Robolectric 建了它却没放进 ActivityThread），由 install() 补上。
 * 用法：src/test/resources/robolectric.properties 为全部测试装上这些影子；Host.start() 调用 install()。
 */
public class TabHosting
{
	/** 把 Robolectric 的系统 context 交给 ActivityThread */
	public static void install()
	{
		// Must run before any child activity is started; Host.start calls it on every test start.
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", RuntimeEnvironment.systemContext);
	}

	/** 启动活动时 ActivityThread 问包管理器 SDK 沙箱的包名（设备上是系统的沙箱包），Robolectric 的包管理器不答 */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class Packages extends ShadowApplicationPackageManager
	{
		@Implementation
		protected String getSdkSandboxPackageName()
		{
			// Answers with a fixed name so the launch path gets a value.
			return "com.android.sdksandbox";
		}
	}

	/**
	 * Empty on purpose: registering it displaces the stock shadow, so the real TabHost methods
	 * run.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup
	{
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec
	{
	}

	/** 子活动的 getParent()：设备上是 attach 时给的宿主（mParent），Robolectric 的影子只回自己记的值 */
	@Implements(Activity.class)
	public static class Child extends ShadowActivity
	{
		@Implementation
		protected Activity getParent()
		{
			// The value the shadow recorded wins; otherwise the real mParent set at attach is
			// read.
			Activity parent = super.getParent();
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	@Implements(ActivityGroup.class)
	public static class Group extends Child
	{
	}

	@Implements(TabActivity.class)
	public static class Tabs extends Group
	{
	}
}
