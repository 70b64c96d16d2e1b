// Stand-in for the maker's photo view library (com.drabera.lib.photoview): ImageView with pinch-zoom, drag and a tap callback, written from its callers.
package com.drabera.lib.photoview;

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
 * 图片先按比例完整显示在视图中（居中），双指缩放 1 到 4 倍，放大后可拖动；单击通知 OnViewTapListener。
 */
public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 4f;

	/** 适应视图的基础矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户的缩放和拖动 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private OnViewTapListener tapListener;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getZoom();
						float factor = detector.getScaleFactor();
						if (scale * factor < 1f) {
							factor = 1f / scale;
						} else if (scale * factor > MAX_SCALE) {
							factor = MAX_SCALE / scale;
						}
						suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						apply();
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onViewTap();
				}
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				suppMatrix.postTranslate(-dx, -dy);
				apply();
				return true;
			}
		});
	}

	/** 设置单击监听 */
	public void a(OnViewTapListener listener) {
		tapListener = listener;
	}

	/** 重新按视图大小适配当前图片，并取消缩放 */
	public void a() {
		Drawable d = getDrawable();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& getWidth() > 0 && getHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造器里也会调用，此时字段还未初始化
		if (suppMatrix != null) {
			a();
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		a();
	}

	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// 放大或缩放中时不让父视图（ViewPager）拦截拖动
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(
					getZoom() > 1f || scaleDetector.isInProgress());
		}
		return true;
	}

	private float getZoom() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 限制拖动范围：图片比视图小时居中，否则不露出边缘，然后应用矩阵 */
	private void apply() {
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			suppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()),
					shift(rect.top, rect.bottom, getHeight()));
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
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
