/*
 * Handles double tap, scroll and fling for an ImageViewTouch. A double tap asks the view for the
 * next scale, clamps it to the range 0.9 through the maximum zoom and zooms there about the tap
 * point. Single-finger scrolls pan the image when zoomed and not pinching, and fast single-finger
 * flings pan by half the finger travel.
 */
package it.sephiroth.android.library.imagezoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImageViewTouch view;

	TouchGestureListener(ImageViewTouch view) {
		this.view = view;
	}

	public final boolean onDoubleTap(MotionEvent event) {
		float scale = this.view.getScale();
		float targetScale = this.view.onDoubleTapPost(scale, this.view.getMaxZoom());
		targetScale = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9f));
		this.view.mCurrentScaleFactor = targetScale;
		this.view.zoomTo(targetScale, event.getX(), event.getY(), 200f);
		this.view.invalidate();
		return super.onDoubleTap(event);
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Null events, multi-touch, an active pinch or a scale of exactly 1.0 leave the scroll
		// unhandled.
		if (e1 == null || e2 == null)
			return false;
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
			return false;
		if (this.view.mScaleDetector.isInProgress())
			return false;
		if (this.view.getScale() == 1.0f)
			return false;

		// Negated because GestureDetector reports previous minus current position, so dragging
		// right by 10 gives -10 and scrolls by +10.
		this.view.scrollBy(-distanceX, -distanceY);
		this.view.invalidate();

		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	/**
	 * Unlike onScroll, a fling has no scale check, so it pans even at scale 1.0.
	 */
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null)
			return false;
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
			return false;
		if (this.view.mScaleDetector.isInProgress())
			return false;

		float diffX = e2.getX() - e1.getX();
		float diffY = e2.getY() - e1.getY();

		// Speed above 800 on either axis pans by half the finger travel, e.g. a 300-pixel drag
		// right pans 150.
		if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
			this.view.flingBy(diffX / 2, diffY / 2);
			this.view.invalidate();
		}

		if (view.mSwipeListener != null) {

			if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 2500) {
				if (view.mSwipeListener != null)
					;
			} else if ((e2.getX() - e1.getX() > 200) && (Math.abs(velocityX) > 2500)) {
				if (view.mSwipeListener != null)
					;
			}
		}

		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
