/*
 * Installed on the detail screen's action bar. It returns true for every touch, so touches on the
 * bar count as handled and go no further.
 */
package com.drabera.gallery;

import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener {
    private final ImageDetailFragment fragment;

    ImageTouchListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // consume the touch
        return true;
    }
}
