/*
 * Main-thread handler that ends loading on the zoom screen for any message. It reveals the zoom
 * view, sets the bitmap if one exists, and hides the progress bar.
 */
package com.drabera.weibo.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ImageZoomHandler extends Handler {
    final ImageZoomViewActivity activity;

    ImageZoomHandler(ImageZoomViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.zoomView.setVisibility(View.VISIBLE);
        // With a null bitmap the view is still shown but gets no new image.
        if (activity.bitmap != null) {
            activity.zoomView.setImageBitmap(activity.bitmap);
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
