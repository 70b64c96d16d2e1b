/*
 * Shared helpers for Robolectric tests of the home grid. They build touch gestures on views, move
 * the main looper's clock so timers and animations run, and read back what the app did: the latest
 * dialog, the next requested activity, or an exit code. press and swipeLeft both finish by
 * advancing the looper, so callers can assert right after a gesture. drag builds on press with a
 * 700 ms hold. exitStatus swaps the process-wide security manager for the length of one task and
 * always puts the previous one back.
 */
package com.drabera.weibo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drabera.weibo.Host;
import com.sylato.custom.ScrollLayout;

import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

/** 主页网格相关测试的共用步骤：拖动、翻页、当前对话框、等待启动的意图、截获退出 */
public class HomeSteps
{
	/** 第 page 页的网格 */
	public static GridView grid(Activity home, int page)
	{
		// Each page of the scroll layout is a ViewGroup whose first child is the grid. A page
		// index past the child count makes getChildAt return null, and the next call then throws.
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.scrolllayout_laucher_scrollview);
		return (GridView) ((ViewGroup) pages.getChildAt(page)).getChildAt(0);
	}

	/** 按主循环的时钟推进若干毫秒 */
	public static void advance(long millis)
	{
		// Robolectric's paused main looper runs delayed messages only when its clock is moved, so
		// posted timers and animations fire here without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** 在视图上按下、停留、依次移动到各点后抬起（坐标为视图内坐标） */
	public static void press(View view, float x, float y, long holdMillis, float[][] moves)
	{
		// Every event shares this down time so the view treats them as one gesture, while event
		// times follow the looper clock as it is advanced.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The hold before the first move gives long-press timers time to fire; drag passes 700 ms.
		advance(holdMillis);
		for (int i = 0; i < moves.length; i++)
		{
			// x and y keep the last move point so ACTION_UP lands where the finger stopped; with
			// no moves it lifts at the down point.
			x = moves[i][0];
			y = moves[i][1];
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
			advance(20);
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// 1500 ms of looper time lets drop or settle animations finish before the caller asserts.
		advance(1500);
	}

	/** 长按格子后拖到各点放下（网格内坐标） */
	public static void drag(GridView grid, int position, float[][] moves)
	{
		// Children are indexed from the first visible position, so position is an adapter
		// position: with position 5 and first visible 2, the cell is child 3.
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		// The press starts at the centre of the cell.
		press(grid, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 700, moves);
	}

	/** 在翻页布局上向左快速滑动一页 */
	public static void swipeLeft(View pages)
	{
		float y = pages.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// These fixed points give a 220 px leftward move spread over 50 ms of event time; the
		// layout must be wider than 280 px for the start point to fall inside it.
		float[] xs = new float[] { 280, 240, 180, 120, 60 };
		pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
		for (int i = 1; i < xs.length; i++)
		{
			// Event times are stamped 10 ms apart from the down time rather than read from the
			// looper, so the swipe's speed does not depend on the clock.
			pages.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, xs[i], y, 0));
		}
		pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
		advance(1500);
	}

	/** 当前显示的对话框 */
	public static Dialog dialog()
	{
		// Robolectric records the most recently shown dialog, which is not necessarily one still
		// on screen.
		return ShadowDialog.getLatestDialog();
	}

	/** 等待应用启动下一个活动，返回它的意图（不启动）；超时返回 null */
	public static Intent nextStarted(long timeoutMillis) throws InterruptedException
	{
		// The deadline is in real time. Each pass drains the main looper and then sleeps 50 ms, so
		// work finishing on other threads has a chance to post back.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			// Reading the next started intent removes it from Robolectric's queue, so a second
			// call sees the one after it.
			Intent next = shadowOf(Host.app()).getNextStartedActivity();
			// An intent that is found is returned even past the deadline; on timeout the result is
			// null.
			if (next != null || System.currentTimeMillis() > end)
			{
				return next;
			}
			Thread.sleep(50);
		}
	}

	/** System.exit 被截获时抛出，带退出码 */
	public static class Exit extends SecurityException
	{
		/**
		 * The code passed to System.exit, carried to exitStatus by throwing this exception.
		 */
		public final int status;

		Exit(int status)
		{
			this.status = status;
		}
	}

	/** 运行 task，截获其中的 System.exit；返回退出码，没有退出时返回 null */
	@SuppressWarnings("removal")
	public static Integer exitStatus(Runnable task)
	{
		// The previous manager is saved so the finally block can restore it, even when task throws
		// something other than Exit.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			// Both permission checks allow everything, so only exit is intercepted and the rest of
			// the task runs unchanged.
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkPermission(Permission perm, Object context)
			{
			}

			@Override
			public void checkExit(int status)
			{
				// Throwing here aborts System.exit before the JVM stops, which turns the exit into
				// an exception that exitStatus catches.
				throw new Exit(status);
			}
		});
		try
		{
			task.run();
			return null;
		}
		catch (Exit e)
		{
			return Integer.valueOf(e.status);
		}
		finally
		{
			System.setSecurityManager(old);
		}
	}
}
