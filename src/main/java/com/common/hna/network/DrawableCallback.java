/*
 * Receives the drawable from an asynchronous image load; it is null when the download or decode
 * failed.
 */
package com.common.hna.network;

import android.graphics.drawable.Drawable;

public abstract interface DrawableCallback {
    public abstract void onDrawableLoaded(Drawable paramDrawable);
}
