/*
 * Main-thread handler that shows the activity's current bitmap in its image view whenever any
 * message arrives. The message itself is ignored.
 */
package com.drabera.weibo.activities;

import android.os.Handler;
import android.os.Message;

final class ImageEditHandler extends Handler {
    final ImageEditActivity activity;

    ImageEditHandler(ImageEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.imageView.setImageBitmap(activity.bitmap);
    }
}
