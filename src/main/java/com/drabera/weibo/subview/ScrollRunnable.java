/*
 * Posted by HorizontalLayoutListener after it adds its children. When run, it smoothly scrolls
 * horizontally by the listener's scrollOffset and leaves the vertical position unchanged. The
 * offset is read at run time, not at construction.
 */
package com.drabera.weibo.subview;

import android.widget.HorizontalScrollView;

final class ScrollRunnable implements Runnable {
    private final HorizontalScrollView scrollView;
    final HorizontalLayoutListener listener;

    ScrollRunnable(HorizontalLayoutListener horizontalLayoutListener, HorizontalScrollView horizontalScrollView) {
        this.listener = horizontalLayoutListener;
        this.scrollView = horizontalScrollView;
    }

    @Override
    public final void run() {
        this.scrollView.smoothScrollBy(this.listener.scrollOffset, 0);
    }
}
