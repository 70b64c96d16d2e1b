/*
 * Background half of ImageLoader.loadDrawable: downloads the image, stores a soft reference to it
 * in the shared memoryCache, posts it to the handler for the callback, then starts a
 * CacheSaveThread to write it to disk. A failed download caches a reference to null, so later
 * lookups fall through to the file cache and a new download.
 */
package com.common.hna.network;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageLoadThread extends Thread {
    final ImageLoader loader;

    ImageLoadThread(ImageLoader loader, String url, Handler handler) {
		super();
		this.loader = loader;
		this.url = url;
		this.handler= handler;
	}

	@Override
	public final void run() {
		Object downloadDrawable = ImageLoader.downloadDrawable(this.url);
		AppLog.debug((new StringBuilder("get new image: ")).append(
				this.url).toString());
		this.loader.memoryCache.put(this.url, new SoftReference(
				downloadDrawable));

		Message handlerMsg = this.handler.obtainMessage(0, downloadDrawable);
		this.handler.sendMessage(handlerMsg);
		Drawable drawable = (Drawable) downloadDrawable;
		new CacheSaveThread(this,drawable, this.url)
				.start();

	}

	private final String url;
	private final Handler handler;
}
