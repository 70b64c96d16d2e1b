/*
 * Drives mobilePager from the scroll events this listener receives, using ViewPager fake drags. A
 * real drag starts a fake drag, scroll offsets are scaled and replayed through fakeDragBy, and the
 * fake drag ends when scrolling settles or stops. lastOffset and lastPage keep the progress
 * between callbacks.
 */
package com.drabera.weibo.activities;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    final Welcome_InstroduceActivity activity;
    private float lastOffset;
    private int lastPage;

    WelcomePageChangeListener(Welcome_InstroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // While introPager is itself being fake-dragged, that motion comes from
        // WelcomeSecondPageChangeListener, so it is not mirrored back.
        if (activity.introPager.isFakeDragging()) {
            return;
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
            case ViewPager.SCROLL_STATE_SETTLING:
                if (activity.mobilePager.isFakeDragging()) {
                    activity.mobilePager.endFakeDrag();
                    lastOffset = 0;
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (!activity.mobilePager.isFakeDragging()) {
                    activity.mobilePager.beginFakeDrag();
                }

        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // This is the ratio of mobilePager's width to the screen width; with 540 and 1080 it is
        // 0.5, so a 200 px offset becomes 100 px.
        float scrollScale = activity.mobilePager.getWidth()
                / (float) Welcome_InstroduceActivity.getScreenWidth(activity);
        float value = positionOffsetPixels * scrollScale;
        if (activity.mobilePager.isFakeDragging()) {
            // After a page change the offset restarts near 0, so the number of pages crossed times
            // the width is added: going from 0 to 1 with offset 10 gives 5 + 540 = 545, and from
            // lastOffset 535 that is a drag of -10.
            if (lastPage != position) {
                value += (position - lastPage)
                        * activity.mobilePager.getWidth();
                lastPage = position;
            }
            Log.d("", "fake nav drag by " + (lastOffset - value));
            activity.mobilePager.fakeDragBy(lastOffset - value);
            lastOffset = positionOffsetPixels * scrollScale;
        }
    }

    @Override
    public final void onPageSelected(int index) {
        lastPage = index;
    }
}
