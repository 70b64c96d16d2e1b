/*
 * Keeps the detail fragment's current index and photo in step with the pager, and reloads the
 * newly selected photo's info so the title and counts follow swipes.
 */
package com.drabera.gallery;

import android.support.v4.view.ViewPager;

import com.drabera.gallery.model.Photo;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImageDetailFragment fragment;
    ImagePageChangeListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {}

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public final void onPageSelected(int position) {
        // The index and photo are set before refreshCurrentImage, because the task reads
        // currentImage.
        fragment.currentIndex = position;
        fragment.currentImage = (Photo) fragment.images.get(position);
        fragment.refreshCurrentImage();
    }
}
