/*
 * Hands a downloaded drawable from ImageLoadThread to the caller's DrawableCallback on the looper
 * of the thread that called loadDrawable, where this handler is created. The drawable arrives in
 * msg.obj and may be null; the what code is ignored.
 */
package com.common.hna.network;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {

    private final DrawableCallback callback;
    private final String url;
    final ImageLoader loader;
	ImageLoadHandler(ImageLoader loader, DrawableCallback callback, String url) {
		super();
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message msg) {
		DrawableCallback drawableCallback = this.callback;
		Drawable downloadDrawable = (Drawable) msg.obj;
		String url = this.url;
		drawableCallback.onDrawableLoaded(downloadDrawable);
	}

}
