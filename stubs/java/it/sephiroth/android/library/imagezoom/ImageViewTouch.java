// Stand-in for the ImageViewTouch view of the imagezoom library (it.sephiroth.android.library.imagezoom): matrix zoom/pan driven by ScaleGestureListener and TouchGestureListener, written from its callers.
package it.sephiroth.android.library.imagezoom;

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
 * 图片先按比例完整显示（缩放 1），双指缩放、双击逐级放大、拖动和甩动平移。
 */
public class ImageViewTouch extends ImageView {
	/** 双指缩放以此为起点（ScaleGestureListener 维护） */
	float mCurrentScaleFactor = 1f;
	/** 1：双击继续放大；-1：下次双击回到 1 */
	int mDoubleTapDirection = 1;
	ScaleGestureDetector mScaleDetector;
	/** 左右甩动的监听；只做空判断 */
	Object mSwipeListener;

	private final GestureDetector mGestureDetector;
	/** 适应视图的基础矩阵 */
	private final Matrix mBaseMatrix = new Matrix();
	/** 用户的缩放和平移 */
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mValues = new float[9];

	/**
	 * In the library the matrix and zoom code sits in ImageViewTouchBase, which ImageViewTouch
	 * extends; this stub keeps it all in one class that extends ImageView directly.
	 */
	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
		mGestureDetector = new GestureDetector(context, new TouchGestureListener(this));
	}

	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		// 缩到 1 以下时松手弹回 1
		if (event.getAction() == MotionEvent.ACTION_UP && getScale() < 1f) {
			mCurrentScaleFactor = 1f;
			zoomTo(1f, getWidth() / 2f, getHeight() / 2f, 200f);
		}
		return true;
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造器里也会调用，此时字段还未初始化
		if (mSuppMatrix != null) {
			fit();
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** 最大缩放：图片放大到原尺寸 4 倍所需的比例，至少 2 */
	public float getMaxZoom() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return 2f;
		}
		float fw = (float) d.getIntrinsicWidth() / getWidth();
		float fh = (float) d.getIntrinsicHeight() / getHeight();
		return Math.max(2f, Math.max(fw, fh) * 4f);
	}

	/** 当前用户缩放比例（1 为适应视图） */
	public float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/** 以 (centerX, centerY) 为中心缩放到 scale */
	public void zoomTo(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		apply();
	}

	/** 在 durationMs 毫秒内动画缩放到 scale */
	public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final long start = System.currentTimeMillis();
		final float from = getScale();
		post(new Runnable() {
			public void run() {
				float t = Math.min(1f, (System.currentTimeMillis() - start) / durationMs);
				zoomTo(from + (scale - from) * t, centerX, centerY);
				if (t < 1f) {
					post(this);
				}
			}
		});
	}

	/**
	 * 双击后的目标比例：分两步从 1 放大到 maxZoom，到顶后下一次回到 1。
	 */
	public float onDoubleTapPost(float scale, float maxZoom) {
		if (mDoubleTapDirection == 1) {
			float next = scale + (maxZoom - 1f) / 2f;
			if (next + 0.01f < maxZoom) {
				return next;
			}
			mDoubleTapDirection = -1;
			return maxZoom;
		}
		mDoubleTapDirection = 1;
		return 1f;
	}

	/** 平移 (dx, dy)，不露出图片边缘 */
	public void scrollBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		apply();
	}

	/** 在 300 毫秒内减速平移 (dx, dy) */
	public void flingBy(final float dx, final float dy) {
		final long start = System.currentTimeMillis();
		post(new Runnable() {
			float doneX = 0;
			float doneY = 0;

			public void run() {
				float t = Math.min(1f, (System.currentTimeMillis() - start) / 300f);
				float eased = 1f - (1f - t) * (1f - t);
				scrollBy(dx * eased - doneX, dy * eased - doneY);
				doneX = dx * eased;
				doneY = dy * eased;
				if (t < 1f) {
					post(this);
				}
			}
		});
	}

	/** 按视图大小适配图片并取消缩放 */
	private void fit() {
		Drawable d = getDrawable();
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		mCurrentScaleFactor = 1f;
		mDoubleTapDirection = 1;
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& getWidth() > 0 && getHeight() > 0) {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	/** 图片比视图小时居中，否则不露出边缘，然后应用矩阵 */
	private void apply() {
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			mDisplayMatrix.set(mBaseMatrix);
			mDisplayMatrix.postConcat(mSuppMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mDisplayMatrix.mapRect(rect);
			mSuppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()),
					shift(rect.top, rect.bottom, getHeight()));
		}
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		setImageMatrix(mDisplayMatrix);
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
