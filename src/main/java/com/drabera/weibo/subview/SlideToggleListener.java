/*
 * Each click toggles a horizontal scroller between its start and an offset equal to the slide
 * view's measured width.
 */
package com.drabera.weibo.subview;

import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.Date;

/**
 * 左右滚动控件的控制器
 */
public final class SlideToggleListener implements View.OnClickListener {
    // 左右滚动控件
    HorizontalScrollView scrollView;
    // 滚动条显示项
    View slideView;

    public SlideToggleListener(HorizontalScrollView scrollView, View slideView) {
        this.scrollView = scrollView;
        this.slideView = slideView;
    }

    // 展开状态
    boolean expanded = false;

    @Override
    public final void onClick(View view) {
        String event = "Slide " + new Date();
        System.out.println(event);
        // The width is read on every click so it follows the latest measure; while it is still 0
        // both states scroll to the start.
        int w = slideView.getMeasuredWidth();
        slideView.setVisibility(View.VISIBLE);
        // Starting collapsed, the first click scrolls to 0, the second to the slide width, and so
        // on.
        if (!expanded) {
            scrollView.smoothScrollTo(0, 0);
        } else {
            scrollView.smoothScrollTo(w, 0);
        }

        expanded = !expanded;
    }
}
