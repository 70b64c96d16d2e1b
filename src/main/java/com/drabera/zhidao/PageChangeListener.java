/*
 * Starts another HomeFragment load when the user reaches the last loaded page; scroll callbacks
 * are ignored.
 */
package com.drabera.zhidao;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    PageChangeListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        int lastIndex = fragment.qaItems.size() - 1;
        // With 10 items the last index is 9, so selecting page 9 starts a LoadMoreTask; each such
        // selection starts a new one.
        if (position == lastIndex) {
            new LoadMoreTask(fragment).execute();
        }
    }
}
