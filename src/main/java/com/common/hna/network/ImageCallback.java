/*
 * Receives an image once an asynchronous load finishes; the drawable may be null.
 */
package com.common.hna.network;

import android.graphics.drawable.Drawable;

public interface ImageCallback {

  public abstract void onImageLoaded(Drawable Drawable);
}
