/*
 * Loads remote images with a disk cache in front. loadDrawable returns a cached bitmap at once, or
 * returns null and starts an ImageDownloadThread whose result reaches the ImageCallback through an
 * ImageHandler.
 */
package com.common.hna.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.common.hna.customview.ImageFileCache2;
import com.drabera.weibo.helper.CacheCleaner;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public final class ImageLoader2 {

  ImageFileCache2 fileCache;

  public ImageLoader2() {
    fileCache = new ImageFileCache2();
  }

  public static Drawable downloadDrawable(String url) {
    try {
      // Only the last path segment is URL-encoded, so a file named a b.png becomes a+b.png;
      // earlier segments are kept as given.
      int slashIndex = url.lastIndexOf("/");
      String encodedName = URLEncoder.encode(url.substring(slashIndex + 1), "UTF-8");
      url = url.substring(0, slashIndex + 1) + encodedName;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    Bitmap bitmap = null;
    URL aURL;

    try {

      aURL = new URL(url);

      URLConnection conn = aURL.openConnection();

      BitmapFactory.Options options = new BitmapFactory.Options();

      int length = conn.getContentLength();

      AppLog.debug("source image length:" + length);

      // The sample size grows with the reported content length. A 3,000,000-byte image gets 4, so
      // it is decoded at a quarter of its width and height. An unknown length of -1 stays at 1.
      if (length <= 358826) {
        options.inSampleSize = 1;
      }
      if (length > 358826)
        options.inSampleSize = 2;
      if (length > 2000000)
        options.inSampleSize = 4;
      if (length > 4000000)
        options.inSampleSize = 8;
      if (length > 5000000)
        options.inSampleSize = 12;

      AppLog.debug("inSampleSize:" + options.inSampleSize);

      InputStream is = conn.getInputStream();
      bitmap = BitmapFactory.decodeStream(is, null, options);

      if (is != null) {
        is.close();
      }
    } catch (OutOfMemoryError e) {
      // On running out of memory, CacheCleaner.clean is called and null is returned, the same
      // result as any other failure.
      e.printStackTrace();
      CacheCleaner.clean();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bitmap != null ? new BitmapDrawable(bitmap) : null;
  }

  public final Drawable loadDrawable(String url, ImageCallback callback) {
    Bitmap bitmap = ImageFileCache2.loadBitmap(url);

    if (bitmap != null) {
      System.out.println("return from source fileCache: " + url);
      return new BitmapDrawable(bitmap);
    }

    // A Handler built this way binds to the calling thread's Looper. This method must therefore
    // run on a thread that has one, and the callback later runs there.
    Handler handler = new ImageHandler(this, callback, url);
    new ImageDownloadThread(this, url, handler).start();

    return null;
  }

}
