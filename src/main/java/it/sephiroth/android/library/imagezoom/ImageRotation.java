/*
 * Tracks a bitmap with a rotation angle and derives the size of its rotated bounding box, plus a
 * matrix that rotates it about its centre into that box. setBitmap and resetRotation refresh the
 * cached rotated size; getRotationMatrix and the size getters read it.
 */
package it.sephiroth.android.library.imagezoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class ImageRotation {

	private Bitmap bitmap;
	private int bitmapWidth;
	private int bitmapHeight;
	private int rotation = 0;

	private int rotatedHeight;
	private int rotatedWidth;

	/**
	 * With no bitmap the sizes stay zero until setBitmap gets a non-null one.
	 */
	public ImageRotation() {
		this.setBitmap(null);
	}

	private void computeRotatedBounds() {
		Matrix m = new Matrix();
		// Integer division: a 101-pixel width shifts by 50, so odd sizes sit half a pixel
		// off-centre.
		m.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
		m.postRotate(this.rotation);
		m.postTranslate(bitmapWidth / 2, bitmapWidth / 2);

		// Mapping the full rectangle gives its axis-aligned bounds; at 90 degrees a 200x100 bitmap
		// yields 100x200.
		RectF rotatedRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
		Matrix rotateMatrix = m;
		rotateMatrix.mapRect(rotatedRect);
		this.rotatedWidth = (int) rotatedRect.width();
		this.rotatedHeight = (int) rotatedRect.height();
	}

	public final void resetRotation() {
		this.rotation = 0;
		computeRotatedBounds();
	}

	public final void setBitmap(Bitmap source) {
		this.bitmap = source;
		if (this.bitmap != null) {
			this.bitmapWidth = this.bitmap.getWidth();
			this.bitmapHeight = this.bitmap.getHeight();
			computeRotatedBounds();
		}
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	public final Matrix getRotationMatrix() {
		Matrix m = new Matrix();
		// With zero rotation the identity matrix is returned, with no translation.
		if (this.rotation != 0) {
			m.preTranslate(-this.bitmapWidth / 2, -this.bitmapHeight / 2);
			m.postRotate(this.rotation);
			// Moving the centre to half the rotated size puts the rotated image's top-left at its
			// bounding box origin.
			m.postTranslate(this.rotatedWidth / 2, this.rotatedHeight / 2);
		}
		return m;
	}

	public final int getRotatedHeight() {
		return this.rotatedHeight;
	}

	public final int getRotatedWidth() {
		return this.rotatedWidth;
	}
}
