/*
 * Background worker for ImageLoader2 that downloads one URL and posts the result to the handler
 * made by loadDrawable. It then writes a successful image to the loader's file cache.
 */
package com.common.hna.network;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageDownloadThread extends Thread {
  ImageDownloadThread(ImageLoader2 loader, String url, Handler handler) {
    this.loader = loader;
    this.url = url;
    this.handler = handler;
  }

  private final Handler handler;

  final ImageLoader2 loader;
  private final String url;

  @Override
  public final void run() {
    AppLog.debug("get new image: " + url);
    Drawable Drawable = ImageLoader2.downloadDrawable(url);
    Message message = handler.obtainMessage(0, Drawable);
    // The message is sent before caching, and also when the download failed. The callback
    // therefore gets null on failure and does not wait for the disk write.
    handler.sendMessage(message);
    if (Drawable != null) {
      try {
        loader.fileCache.saveBitmap(((BitmapDrawable) Drawable).getBitmap(), url);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
