/*
 * Turns pinch gestures into zoom on an ImageViewTouch: each scale event multiplies the view's
 * stored scale factor by the detector's step, clamps it between 0.9 and the view's maximum zoom,
 * zooms about the focus point and stores the result.
 */
package it.sephiroth.android.library.imagezoom;

import android.view.ScaleGestureDetector;

final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ImageViewTouch view;

	ScaleGestureListener(ImageViewTouch view) {
		this.view = view;
	};

	public final boolean onScale(ScaleGestureDetector detector) {
		float span = detector.getCurrentSpan() - detector.getPreviousSpan();
		float targetScale = this.view.mCurrentScaleFactor * detector.getScaleFactor();
		// Example: 2.0 times a 1.6 step is 3.2, clamped to a 3.0 maximum; 0.8 times 0.9 is 0.72,
		// raised to 0.9.
		targetScale = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9f));
		this.view.zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
		this.view.mCurrentScaleFactor = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9f));
		this.view.mDoubleTapDirection = 1;
		this.view.invalidate();
		return true;
	}
};
