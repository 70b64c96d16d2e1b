/*
 * Delivers the drawable sent by ImageDownloadThread to the caller's callback, on the thread that
 * created the handler; msg.obj is null when the download failed.
 */
package com.common.hna.network;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
  ImageHandler(ImageLoader2 loader, ImageCallback callback, String url) {
    this.loader = loader;
    this.callback = callback;
    this.url = url;
  }

  private final ImageCallback callback;
  final ImageLoader2 loader;
  private final String url;

  @Override
  public final void handleMessage(Message msg) {
    (callback).onImageLoaded((Drawable) msg.obj);
  }
}
