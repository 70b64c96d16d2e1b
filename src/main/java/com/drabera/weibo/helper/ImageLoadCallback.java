/*
 * Receives the drawable that the shared network loader delivers for ImageLoader.loadImage. A
 * non-null result is shown and stored in ImageCache under its URL, so the next loadImage for that
 * URL is served from the cache. A null result shows the default resource bitmap instead, which is
 * itself cached under the resource id.
 */
package com.drabera.weibo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.common.hna.network.DrawableCallback;

final class ImageLoadCallback implements DrawableCallback {
    private final ImageView targetView;
    private final String url;
    private final Context context;
    private final int defaultResId;

    ImageLoadCallback(ImageView targetView, String url, Context context, int defaultResId) {
        this.targetView = targetView;
        this.url = url;
        this.context = context;
        this.defaultResId = defaultResId;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        BitmapDrawable d = (BitmapDrawable)drawable;

        if (d != null) {
            Bitmap bitmap = d.getBitmap();

            ImageLoader.showBitmap(bitmap, targetView);
            ImageCache.put(url, bitmap);
        } else {
            Bitmap bitmap = ImageLoader.getCachedDefaultBitmap(context, defaultResId);

            targetView.setImageBitmap(bitmap);
        }
    }
}
