/*
 * Receives the downloaded image for the zoom screen. On success it stores the bitmap on the
 * activity and signals the handler. On failure it shows a toast, releases loaded images and clicks
 * the close button.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.network.ImageCallback;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.helper.ImageLoader;

final class ImageLoadCallback implements ImageCallback {
    final ImageZoomViewActivity activity;
    /**
     * Receives empty message 0 once the bitmap is stored, so the view update runs on this
     * handler's thread.
     */
    private final Handler handler;
    private final Activity activity2;

    ImageLoadCallback(ImageZoomViewActivity activity, Handler handler, Activity activity2) {
        this.activity = activity;
        this.handler = handler;
        this.activity2 = activity2;
    }

    @Override
    public final void onImageLoaded(Drawable drawable) {
        try {
            // A drawable that is not a BitmapDrawable throws ClassCastException here and takes the
            // catch path. A null drawable passes the cast and takes the else path.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                this.activity.bitmap = bitmap;
                handler.sendEmptyMessage(0);
            } else {
                // Toasts go through activity2 using a helper that posts to the UI thread.
                ToastUtil.showToastOnUiThread(activity2, "从服务器下载图片失败...", Toast.LENGTH_SHORT, Gravity.CENTER);
                ImageLoader.releaseImages();
                this.activity.closeButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImageLoader.releaseImages();
            ToastUtil.showToastOnUiThread(activity2, "图片加载失败,请重新尝试...", Toast.LENGTH_SHORT, Gravity.CENTER);
            this.activity.closeButton.performClick();
        }
    }
}
