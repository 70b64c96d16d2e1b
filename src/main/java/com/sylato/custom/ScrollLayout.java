// Stand-in for the launcher's paging view com.sylato.custom.ScrollLayout: written from its callers
// (_3_SylatoLauncher, layout ui_laucher_home) and DragGrid/DragState.
package com.sylato.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 可左右翻页的布局，每页一屏宽。拖动图标时不拦截触摸事件。
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Pixels per second, because onTouchEvent computes velocity over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600; // 翻页的最小速度

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Kept equal to DragState.pageIndex; snapToPage sets both.
	 */
	private int currentPage = 0; // 当前页
	private float lastMotionX;
	private int touchSlop;
	/**
	 * The value onInterceptTouchEvent returns; once it is true, the rest of the gesture goes to
	 * onTouchEvent.
	 */
	private boolean scrolling = false; // 正在横向滑动
	private OnDragStartListener pageListener; // 翻页监听

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(OnDragStartListener listener) {
		pageListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child is measured with the layout's own specs, so each page is sized like the
			// layout itself.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		int width = getWidth();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Visible children sit side by side, one width apart; with width 480, the third
				// visible child starts at x = 960.
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		// The view is realigned only when no snap is running, so a relayout jumps to currentPage
		// without cutting a snap short.
		if (scroller.isFinished()) {
			scrollTo(currentPage * width, 0);
		}
	}

	/**
	 * 滑动到指定页
	 */
	public void snapToPage(int page) {
		// Clamps to valid pages: -1 becomes 0, and any page past the last becomes the last. With
		// no children, min gives -1 and max then gives 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		currentPage = page;
		DragState.pageIndex = page;
		int dx = page * getWidth() - getScrollX();
		// The snap takes 2 ms per pixel: with width 480, moving one page takes 960 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
	}

	/**
	 * 手势翻页，页码变化时通知监听
	 */
	private void changePage(int page) {
		// Compared before snapToPage, because snapToPage overwrites currentPage.
		boolean changed = page != currentPage;
		snapToPage(page);
		if (changed && pageListener != null) {
			pageListener.onDragStart(currentPage);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's next position, and postInvalidate brings another
		// computeScroll until the snap is finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 拖动图标时交给 DragGrid 处理
		if (DragState.dragMode) {
			return false;
		}
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			// A press during a running snap is intercepted at once, so the finger catches the
			// moving page.
			scrolling = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - lastMotionX) > touchSlop) {
				scrolling = true;
				// Moving lastMotionX to the current x keeps the slop distance from being applied
				// as a jump when onTouchEvent takes over.
				lastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrolling = false;
			break;
		}
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (DragState.dragMode) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Aborting leaves the page where the finger caught it; the next release snaps from
			// that spot.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			// scrollBy has no bounds, so a drag can pull past the first or last page; the snap on
			// release brings it back.
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive x velocity means the finger moved right, which shows the previous page.
			if (velocityX > SNAP_VELOCITY && currentPage > 0) {
				// 向右快速滑动，上一页
				changePage(currentPage - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
				// 向左快速滑动，下一页
				changePage(currentPage + 1);
			} else {
				// 停在过半的那一页
				int width = getWidth();
				// Picks the page whose half is showing: with width 480, scrollX 700 gives
				// (700+240)/480 = 1, and 730 gives 2. A width of 0 before layout keeps currentPage
				// and avoids dividing by zero.
				changePage(width == 0 ? currentPage : (getScrollX() + width / 2) / width);
			}
			// The tracker goes back to the system, and the next gesture obtains a fresh one in the
			// null check above.
			velocityTracker.recycle();
			velocityTracker = null;
			scrolling = false;
			break;
		}
		return true;
	}
}
