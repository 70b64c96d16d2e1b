// Stand-in for the gesture-imageview library (com.polites.android): ImageView with pinch-zoom and drag, written from its callers.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 图片先按比例完整显示在视图中（居中），双指缩放 1 到 5 倍，放大后单指拖动。
 */
public class GestureImageView extends ImageView {
	private static final float MAX_SCALE = 5f;

	/** 适应视图的基础矩阵 */
	private final Matrix fitMatrix = new Matrix();
	/** 用户的缩放和拖动 */
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector dragDetector;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					public boolean onScale(ScaleGestureDetector detector) {
						userMatrix.getValues(values);
						float scale = values[Matrix.MSCALE_X];
						float factor = detector.getScaleFactor();
						if (scale * factor < 1f) {
							factor = 1f / scale;
						} else if (scale * factor > MAX_SCALE) {
							factor = MAX_SCALE / scale;
						}
						userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						update();
						return true;
					}
				});
		dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				userMatrix.postTranslate(-dx, -dy);
				update();
				return true;
			}
		});
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造器里也会调用，此时字段还未初始化
		if (userMatrix != null) {
			fit();
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			dragDetector.onTouchEvent(event);
		}
		return true;
	}

	/** 按视图大小适配图片并取消缩放 */
	private void fit() {
		Drawable d = getDrawable();
		fitMatrix.reset();
		userMatrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& getWidth() > 0 && getHeight() > 0) {
			fitMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		update();
	}

	/** 限制拖动范围：图片比视图小时居中，否则不露出边缘，然后应用矩阵 */
	private void update() {
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			drawMatrix.set(fitMatrix);
			drawMatrix.postConcat(userMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			userMatrix.postTranslate(shift(rect.left, rect.right, getWidth()),
					shift(rect.top, rect.bottom, getHeight()));
		}
		drawMatrix.set(fitMatrix);
		drawMatrix.postConcat(userMatrix);
		setImageMatrix(drawMatrix);
	}

	private static float shift(float start, float end, int viewSize) {
		if (end - start <= viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
