/*
 * Switches the home feed to hot posts and taps the picture in the second post to open the larger
 * view. From there it opens the original and saves it with the title-bar button. Native graphics
 * mode gives real bitmaps, so decoded sizes can be checked and the saved JPEG can be read back
 * with ImageIO. The saved file is deleted afterwards.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.Steps.choose;
import static com.drabera.weibo.activities.WeiboFlow.find;
import static com.drabera.weibo.activities.WeiboFlow.ids;
import static com.drabera.weibo.Steps.settle;
import static com.drabera.weibo.activities.WeiboFlow.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.drabera.weibo.Host;
import com.drabera.weibo.subview.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;

/** 图片：微博中的图点开大图，再看原图（可缩放），保存为 JPEG */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest
{
	@Test
	public void pictureOpensLargerViewThenZoomViewAndSaves() throws Exception
	{
		// 设备上插着 SD 卡
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HnaWeibo_MainTabActivity tabs = WeiboFlow.tabs();
		Activity home = tab(tabs, 0);
		// The title opens a choice list in which item 1 selects hot posts.
		home.findViewById(R.id.textview_title).performClick();
		choose(1);
		settle(1500);
		// 热门微博第二条（第 3 条微博）带图
		ListView feed = find(home, ListView.class);
		assertEquals("3", ids(feed).get(1));
		// getChildAt counts laid-out children including headers, so the second post's row is at
		// the header count plus one.
		TouchImageView picture = (TouchImageView) feed.getChildAt(feed.getHeaderViewsCount() + 1).findViewById(R.id.weibo_image);
		assertNotNull(picture.getImageView().getDrawable());
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart make a tap on the inner image view.
		picture.getImageView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		picture.getImageView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));

		Activity bigger = Host.follow(3000);
		assertTrue(bigger instanceof ImageBiggerViewActivity);
		settle(1000);
		assertTrue(((ImageView) bigger.findViewById(R.id.weibo_image)).getDrawable() instanceof BitmapDrawable);
		bigger.findViewById(R.id.btn_check_source).performClick();
		ImageZoomViewActivity zoom = (ImageZoomViewActivity) Host.follow(3000);
		settle(1000);
		assertEquals(View.VISIBLE, zoom.zoomView.getVisibility());
		// The full bitmap is checked by width, the same 320 that is later read from the saved
		// file.
		assertEquals(320, zoom.bitmap.getWidth());

		zoom.getRightButton().performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast carries the saved path after its fixed prefix, which is cut off below to get
		// the file.
		assertTrue(toast, toast.startsWith("文件保存成功至/sdcard/HNAWeiboSave/"));
		File saved = new File(toast.substring("文件保存成功至".length()));
		try
		{
			assertEquals(320, ImageIO.read(saved).getWidth());
		}
		finally
		{
			// Deleting in finally removes the file even when the read or the assertion fails.
			saved.delete();
		}
	}
}
