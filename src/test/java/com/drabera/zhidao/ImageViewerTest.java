/*
 * Checks that a question's picture shows as a thumbnail in the detail screen and at full size in
 * the image viewer. The question is first posted through ZhidaoSteps.ask with a 640x480 photo, so
 * the expected widths are 240 and 640. loaded() polls each ImageView until the image library has
 * set the real bitmap.
 */
package com.drabera.zhidao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.lib.image.RecyclingDrawable;
import com.drabera.weibo.Host;
import com.drabera.weibo.activities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ZhidaoRoutes;

/** 问题图片：详情里显示缩略图，点开在查看器里看原图 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
		ZhidaoRoutes.reset();
	}

	@Test
	public void questionPictureOpensFullSizeInTheViewer() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		ZhidaoSteps.ask(zhidao, "这个报错是什么意思？", 0, ZhidaoSteps.photo(zhidao, 640, 480));
		QuestionDetailActivity detail = QuestionDetailTest.openFromList(zhidao, "这个报错是什么意思？");
		ImageView thumb = (ImageView) detail.findViewById(R.id.zd_question_img);
		assertEquals(View.VISIBLE, thumb.getVisibility());
		// 缩略图（服务端缩到 240 以内）
		assertEquals(240, loaded(thumb).getWidth());

		thumb.performClick();
		Activity viewer = Host.follow(3000);
		assertTrue(viewer instanceof XFragmentActivity);
		assertEquals("查看图片", ((TextView) viewer.findViewById(R.id.zd_xfragment_title)).getText().toString());
		// 原图：地址去掉 "_small"
		assertEquals(640, loaded((ImageView) viewer.findViewById(R.id.zd_image)).getWidth());
	}

	/** 等图片加载完，返回显示的位图 */
	private static Bitmap loaded(ImageView view) throws Exception
	{
		// Polls for up to five seconds and lets the host run 100 ms per round, because the image
		// arrives only after loading completes.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end)
		{
			Host.idle(100);
			Drawable d = view.getDrawable();
			if (d instanceof LayerDrawable)
			{
				d = ((LayerDrawable) d).getDrawable(1);
			}
			// 加载中是占位图；加载好的是图片库的 RecyclingDrawable（淡入时在第 1 层）
			if (d instanceof RecyclingDrawable)
			{
				return ((RecyclingDrawable) d).getBitmap();
			}
		}
		// Reaching the deadline fails the test instead of returning the placeholder.
		throw new AssertionError("image not loaded");
	}
}
