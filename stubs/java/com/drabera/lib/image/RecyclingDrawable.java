// Stand-in for the maker's image library (com.drabera.lib.image): a BitmapDrawable that recycles its bitmap once no view shows it and no cache holds it, written from its callers.
package com.drabera.lib.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingDrawable extends BitmapDrawable {
	private int displayCount = 0;
	private int cacheCount = 0;
	private boolean hasBeenDisplayed = false;

	RecyclingDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/** 视图开始/停止显示本图时调用（RecyclingImageView） */
	public void setDisplayed(boolean displayed) {
		synchronized (this) {
			if (displayed) {
				displayCount++;
				hasBeenDisplayed = true;
			} else {
				displayCount--;
			}
		}
		checkState();
	}

	/** 放入/移出内存缓存时由 ImageFetcher 调用 */
	void setCached(boolean cached) {
		synchronized (this) {
			if (cached) {
				cacheCount++;
			} else {
				cacheCount--;
			}
		}
		checkState();
	}

	private synchronized void checkState() {
		Bitmap bitmap = getBitmap();
		if (cacheCount <= 0 && displayCount <= 0 && hasBeenDisplayed
				&& bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
