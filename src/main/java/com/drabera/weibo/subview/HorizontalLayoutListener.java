/*
 * One-shot layout listener. Once the scroll view has a measured size, it fills the container with
 * the given children, using the size the ChildLayoutCallback writes for each one. It makes each
 * child visible and adds it to the container. It also sums the widths of the leading children, and
 * a posted ScrollRunnable later scrolls by that sum.
 */
package com.drabera.weibo.subview;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class HorizontalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    ChildLayoutCallback callback;
    final MyHorizontalScrollView scrollView;
    View[] children;
    ViewGroup container;
    int scrollOffset = 0;
    // number of leading children whose widths make up the initial scroll offset
    int initialIndex = 1;

    public HorizontalLayoutListener(MyHorizontalScrollView myHorizontalScrollView, ViewGroup container, View[] children, ChildLayoutCallback childLayoutCallback) {
        this.scrollView = myHorizontalScrollView;
        this.container = container;
        this.children = children;
        this.initialIndex = 1;
        this.callback = childLayoutCallback;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first means the work runs on a single layout pass; a second run would
        // add every child again and double scrollOffset.
        this.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.callback.beforeLayout();
        int width = this.scrollView.getMeasuredWidth();
        int height = this.scrollView.getMeasuredHeight();
        int[] iArr = new int[2];
        for (int i = 0; i < this.children.length; i++) {
            this.callback.measureChild(i, width, height, iArr);
            this.children[i].setVisibility(View.VISIBLE);
            View view = this.children[i];
            int childWidth = iArr[0];
            int childHeight = iArr[1];
            this.container.addView(view, childWidth, childHeight);
            if (i < this.initialIndex) {
                // With initialIndex 1 and a first child measured at 480 wide, scrollOffset ends at
                // 480, the distance ScrollRunnable scrolls.
                this.scrollOffset += iArr[0];
            }
        }
        new Handler().post(new ScrollRunnable(this, this.scrollView));
    }
}
