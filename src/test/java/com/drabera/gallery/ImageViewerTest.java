/*
 * Tests of the photo viewer opened from the gallery's latest list. They cover paging, tap and
 * pinch on the PhotoView, praising, and commenting both in the comment box and in the comment
 * list. They also check what the back key closes, in order. Gestures are hand-built MotionEvents
 * dispatched to the view, with the main looper idled so tap timeouts run. Counts are read from the
 * viewer's TextViews and cross-checked against GalleryRoutes and the Gateway request log.
 */
package com.drabera.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drabera.lib.photoview.PhotoView;
import com.drabera.weibo.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Gateway;
import backend.GalleryRoutes;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;

/** 图片查看：翻页、缩放、标题、赞、评论与评论列表，返回时停在当前图片 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest
{
	@Test
	public void viewerSwipesZoomsPraisesCommentsAndBackKeepsPhotoOnScreen() throws Exception
	{
		// Position 1 of the latest list, so the pager starts on that photo.
		ImageDetailActivity detail = open(1);
		final ImageDetailFragment viewer = viewer(detail);
		awaitTitle(detail, "合影.jpg");
		// The praise and comment counts shown are those stored for that photo.
		assertEquals("1", viewer.favoriteCount.getText().toString());
		assertEquals("2", viewer.commentCountView.getText().toString());

		// 大图由文件服务取回；单击隐藏/显示操作栏；双指放大
		final PhotoView photo = photoView(viewer, 1);
		GalleryDriver.await("full image", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// Waits until the page's drawable has the full image's width of 64.
				return photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 64;
			}
		});
		// tap idles 500 ms after the touch so it is taken as a single tap, toggling the action
		// bar.
		tap(photo);
		assertEquals(View.GONE, viewer.actionBar.getVisibility());
		tap(photo);
		assertEquals(View.VISIBLE, viewer.actionBar.getVisibility());
		// scale reads MSCALE_X; the pinch widens the finger distance from 40 to 340 pixels, and
		// the image must grow more than 1.5 times.
		float before = scale(photo);
		pinch(photo);
		assertTrue(scale(photo) > before * 1.5f);

		// 翻到下一张：标题和计数跟着换
		ViewPager pager = (ViewPager) detail.findViewById(R.id.image_viewpager);
		pager.setCurrentItem(2);
		awaitTitle(detail, "日出.jpg");
		// currentImage follows the page, so this id is the photo on page 2.
		String id = viewer.currentImage.getId();

		// 赞：计数由服务端取回
		detail.findViewById(R.id.action_favorite).performClick();
		// The praise count is taken back from the server and matches the stored praise field.
		awaitText(viewer.favoriteCount, "3");
		assertEquals(3, GalleryRoutes.photo(id).praise);

		// 评论框：空内容不发，发出后计数加一
		detail.findViewById(R.id.action_comment).performClick();
		assertEquals(View.VISIBLE, viewer.commentContainer.getVisibility());
		// The bottom bar is INVISIBLE, keeping its space, while the comment box shows.
		assertEquals(View.INVISIBLE, viewer.bottomBar.getVisibility());
		int sent = Gateway.received("BL_ReviewPhoto").size();
		// An empty input is refused on the client with a toast; the request count below rises by
		// one, from the real send only.
		detail.findViewById(R.id.action_send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		viewer.commentInput.setText("日出真美");
		detail.findViewById(R.id.action_send).performClick();
		// The comment count goes from 0 to 1 once the comment is accepted, and the box closes.
		awaitText(viewer.commentCountView, "1");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, viewer.commentContainer.getVisibility());
		assertEquals(sent + 1, Gateway.received("BL_ReviewPhoto").size());

		// 评论列表：图片信息、评论（新的在前），在列表里再发一条
		detail.findViewById(R.id.action_comment_list).performClick();
		Host.idle(0);
		// The comment list replaces the viewer in the same container; the viewer object is kept
		// and checked again after back.
		final CommentListFragment comments = (CommentListFragment) GalleryDriver.fragment(detail, R.id.image_detail_container);
		awaitRows(comments, 1);
		View root = comments.getView();
		assertEquals("李四", text(root, R.id.image_author));
		assertEquals("团建活动", text(root, R.id.image_album));
		assertEquals("评论(1)", text(root, R.id.image_comment_count));
		assertEquals("张三", text(row(comments, 0), R.id.comment_author));
		assertEquals("日出真美", text(row(comments, 0), R.id.comment_content));
		comments.commentInput.setText("再看一次");
		root.findViewById(R.id.action_send).performClick();
		awaitRows(comments, 2);
		assertEquals("评论(2)", text(root, R.id.image_comment_count));
		// Row 0 is the newest comment.
		assertEquals("再看一次", text(row(comments, 0), R.id.comment_content));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// 返回：回到翻页，停在刚才看的那张
		detail.onBackPressed();
		Host.idle(0);
		Steps.settle(300);
		assertTrue(GalleryDriver.fragment(detail, R.id.image_detail_container) instanceof ImageDetailFragment);
		// Back pops the comment list; the pager is still on item 2 and the counts keep the values
		// set above.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.image_viewpager)).getCurrentItem());
		assertEquals("3", viewer.favoriteCount.getText().toString());
		assertEquals("2", viewer.commentCountView.getText().toString());
	}

	@Test
	public void blankCommentIsRefusedByServerAndBackClosesCommentBoxFirst() throws Exception
	{
		ImageDetailActivity detail = open(0);
		ImageDetailFragment viewer = viewer(detail);
		awaitTitle(detail, "返程.jpg");
		detail.findViewById(R.id.action_comment).performClick();
		viewer.commentInput.setText("   ");
		detail.findViewById(R.id.action_send).performClick();
		// Whitespace-only text passes the client's empty check but is refused by the server, so no
		// comment is stored.
		GalleryDriver.await("failure toast", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return "评论失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(0, GalleryRoutes.photo(viewer.currentImage.getId()).comments.size());

		// 返回键先关评论框，再关操作栏，最后才离开
		detail.findViewById(R.id.action_comment).performClick();
		// Each back press closes one layer: the comment box, then the action bar; only the third
		// press finishes the activity.
		detail.onBackPressed();
		assertEquals(View.GONE, viewer.commentContainer.getVisibility());
		assertEquals(View.VISIBLE, viewer.actionBar.getVisibility());
		detail.onBackPressed();
		assertEquals(View.GONE, viewer.actionBar.getVisibility());
		assertFalse(detail.isFinishing());
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
	}

	/** 从相册首页的最新图片点第 position 张，打开查看页 */
	private static ImageDetailActivity open(int position) throws Exception
	{
		GalleryActivity gallery = GalleryDriver.gallery("zhangsan");
		ImageListFragment latest = GalleryListTest.loaded(gallery, 10);
		GalleryDriver.cell(latest.listView, position).performClick();
		return (ImageDetailActivity) Host.follow(3000);
	}

	private static ImageDetailFragment viewer(ImageDetailActivity detail)
	{
		return (ImageDetailFragment) GalleryDriver.fragment(detail, R.id.image_detail_container);
	}

	/** 翻页中第 position 页的图片视图 */
	private static PhotoView photoView(ImageDetailFragment viewer, int position)
	{
		// Pages are found by the tag FragmentPagerAdapter gives them: android:switcher:<pager
		// id>:<position>.
		ImagePageFragment page = (ImagePageFragment) viewer.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.image_viewpager + ":" + position);
		return (PhotoView) page.getView().findViewById(R.id.photoview);
	}

	private static void awaitTitle(final ImageDetailActivity detail, final String title) throws Exception
	{
		GalleryDriver.await("title " + title, new Callable<Boolean>()
		{
			public Boolean call()
			{
				return title.equals(String.valueOf(detail.getTitle()));
			}
		});
	}

	private static void awaitText(final TextView view, final String text) throws Exception
	{
		GalleryDriver.await("text " + text, new Callable<Boolean>()
		{
			public Boolean call()
			{
				return text.equals(view.getText().toString());
			}
		});
	}

	private static void awaitRows(final CommentListFragment comments, final int count) throws Exception
	{
		GalleryDriver.await(count + " comments", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return comments.adapter.getCount() == count && comments.listView.getChildCount() > 0;
			}
		});
	}

	/** 评论列表第 i 条（一列） */
	private static View row(CommentListFragment comments, int i) throws Exception
	{
		// Rows are indexed from the first visible one; each row holds the comment view as its
		// first child.
		View line = comments.listView.getChildAt(i - comments.listView.getFirstVisiblePosition());
		return ((android.view.ViewGroup) line).getChildAt(0);
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static float scale(PhotoView view)
	{
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 单击：按下抬起，等过双击的间隔 */
	private static void tap(View view)
	{
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Both events share the down time; the up comes 50 ms after it at the same point.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** 两指从中心向外拉开 */
	private static void pinch(View view)
	{
		long t = SystemClock.uptimeMillis();
		float cx = view.getWidth() / 2f;
		float cy = view.getHeight() / 2f;
		view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 1, cx, cy, 20));
		// The second finger goes down with pointer index 1 encoded in the action.
		view.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, 20));
		for (int i = 1; i <= 10; i++)
		{
			// Ten moves widen each finger's offset by 15, from 35 to 170, so the finger distance
			// grows from 40 to 340.
			view.dispatchTouchEvent(event(t, t + 10 + i * 20, MotionEvent.ACTION_MOVE, 2, cx, cy, 20 + i * 15));
		}
		// Pointer 1 lifts first, then ACTION_UP ends the gesture with one pointer.
		view.dispatchTouchEvent(event(t, t + 250, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, 170));
		view.dispatchTouchEvent(event(t, t + 260, MotionEvent.ACTION_UP, 1, cx, cy, 170));
	}

	/** 指针在中心左右 half 处 */
	private static MotionEvent event(long down, long time, int action, int count, float cx, float cy, float half)
	{
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 is left of centre and pointer 1 right of it on the same line, so with
			// count 1 the only finger is at cx - half.
			coords[i].x = i == 0 ? cx - half : cx + half;
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The trailing arguments are meta state 0, button state 0, x and y precision 1, device id
		// 0, edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
