/*
 * Drives introPager with fake drags from the scroll events this listener receives, reversing the
 * scaling used by WelcomePageChangeListener. Selecting a page here also selects the same page on
 * introPager.
 */
package com.drabera.weibo.activities;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class WelcomeSecondPageChangeListener implements ViewPager.OnPageChangeListener {

    final Welcome_InstroduceActivity activity;
    private float lastOffset;
    private int lastPage;

    WelcomeSecondPageChangeListener(Welcome_InstroduceActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
        // While mobilePager is being fake-dragged, that motion comes from
        // WelcomePageChangeListener, so it is ignored here.
        if (activity.mobilePager.isFakeDragging()) {
            return;
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_SETTLING:
            case ViewPager.SCROLL_STATE_IDLE:
                if (activity.introPager.isFakeDragging()) {
                    activity.introPager.endFakeDrag();
                    lastOffset = 0;
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (!activity.introPager.isFakeDragging()) {
                    activity.introPager.beginFakeDrag();
                }
                break;
        }
    }

    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        float scrollScale = activity.mobilePager.getWidth()
                / (float) Welcome_InstroduceActivity.getScreenWidth(activity);
        if (activity.introPager.isFakeDragging()) {
            // The offset is divided by the scale, so mobilePager's smaller motion is enlarged for
            // introPager: with widths of 540 and 1080 the scale is 0.5, and an offset of 100 px
            // becomes 200 px, which is a drag of -200 when lastOffset is 0.
            float value = positionOffsetPixels / scrollScale;
            if (lastPage != position) {
                value += (position - lastPage)
                        * activity.mobilePager.getWidth();
                lastPage = position;
            }
            Log.d("", "fake nav drag by " + (lastOffset - value));
            activity.introPager.fakeDragBy(lastOffset - value);
            lastOffset = positionOffsetPixels / scrollScale;
        }
    }

    public final void onPageSelected(int position) {
        lastPage = position;
        // This keeps introPager on the same page even when no fake drag was running.
        activity.introPager.setCurrentItem(position);
    }
}
