/*
 * Tapping an image page shows the action bar if it is hidden, and otherwise calls hideBars, which
 * also closes an open comment input.
 */
package com.drabera.gallery;

import android.view.View;

import com.drabera.lib.photoview.OnViewTapListener;

final class ImageTapListener implements OnViewTapListener {
    final ImagePagerAdapter adapter;

    ImageTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onViewTap() {
        if (!adapter.fragment.actionBar.isShown()) {
            adapter.fragment.actionBar.setVisibility(View.VISIBLE);
        } else {
            adapter.fragment.hideBars();
        }
    }
}
