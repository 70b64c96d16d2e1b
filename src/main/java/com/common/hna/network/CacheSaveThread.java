/*
 * Writes a freshly downloaded image to the loader's file cache on its own thread, so
 * ImageLoadThread does not wait on disk after posting the drawable. A null drawable is skipped;
 * any exception, including a drawable that is not a BitmapDrawable, is printed, and running out of
 * memory calls CacheCleaner.clean.
 */
package com.common.hna.network;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.drabera.weibo.helper.CacheCleaner;

final class CacheSaveThread extends Thread
{
  CacheSaveThread(ImageLoadThread paramImageLoadThread, Drawable paramDrawable, String paramString)
  {
    this.loadThread = paramImageLoadThread;
    this.drawable = paramDrawable;
    this.url = paramString;
  }

  @Override
  public final void run() {
    try {
      if (this.drawable != null)
        this.loadThread.loader.fileCache.saveBitmap(
        		((BitmapDrawable)this.drawable).getBitmap(), this.url);
    } catch (Exception localException) {
    	localException.printStackTrace();
    } catch (OutOfMemoryError localOutOfMemoryError) {
    	localOutOfMemoryError.printStackTrace();
    	CacheCleaner.clean();
    }
  }

  final ImageLoadThread loadThread;
  private final Drawable drawable;
  private final String url;
}
