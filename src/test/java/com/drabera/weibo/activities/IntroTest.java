/*
 * Launches the introduction screen with account extras. It checks that the background pager and
 * the phone-image pager stay on the same page whichever one is swiped. It then checks that the
 * start button opens login with the same extras and finishes the introduction screen.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.drabera.weibo.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 新功能介绍：背景与手机图片两个翻页联动，“开始体验”打开登录 */
@RunWith(RobolectricTestRunner.class)
public class IntroTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
	}

	@Test
	public void bothPagersMoveTogetherAndStartOpensLogin() throws Exception
	{
		// The extras are set so the test can check that they are passed on to login.
		Intent intent = new Intent(Host.app(), Welcome_InstroduceActivity.class);
		intent.putExtra("USER_ACCOUNT", "zhangsan");
		intent.putExtra("USER_PASSWORD", "123456");
		Activity intro = Host.launch(intent);
		ViewPager screen = (ViewPager) intro.findViewById(R.id.viewpager_screen);
		ViewPager mobile = (ViewPager) intro.findViewById(R.id.viewpager_mobile);
		// 在手机图片上向左滑：两个都到第二页
		View root = intro.getWindow().getDecorView();
		// Swipes from 10 px inside the phone pager's right edge to 10 px inside its left edge, 100
		// px below its top.
		swipe(root, mobile.getLeft() + mobile.getWidth() - 10, mobile.getTop() + 100, mobile.getLeft() + 10);
		assertEquals(1, mobile.getCurrentItem());
		assertEquals(1, screen.getCurrentItem());
		// 在背景上向左滑：两个都到第三页
		swipe(root, screen.getWidth() - 5, 20, 5);
		assertEquals(2, screen.getCurrentItem());
		assertEquals(2, mobile.getCurrentItem());

		// 开始体验：打开登录，带上账号
		intro.findViewById(R.id.btn_welcome_start).performClick();
		// Waits up to one second of real time for login to be requested.
		Intent login = HomeSteps.nextStarted(1000);
		assertEquals(_2_LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("zhangsan", login.getStringExtra("USER_ACCOUNT"));
		assertEquals("123456", login.getStringExtra("USER_PASSWORD"));
		assertTrue(intro.isFinishing());
	}

	private static void swipe(View root, float fromX, float y, float toX)
	{
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Eight evenly spaced moves: for example, from 470 to 10 each step moves 57.5 px left,
		// with 10 ms of looper time between steps.
		int steps = 8;
		for (int i = 1; i <= steps; i++)
		{
			HomeSteps.advance(10);
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
		// 2000 ms lets the page-settle animation finish, so getCurrentItem reports the final page.
		HomeSteps.advance(2000);
	}
}
