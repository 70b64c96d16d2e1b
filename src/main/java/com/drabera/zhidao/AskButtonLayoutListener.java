/*
 * Places the large ask button exactly over an anchor view once layout has happened. HomeFragment
 * registers it on the anchor's view tree. The first global layout copies the anchor's bounds,
 * relative to the content view, into FrameLayout size and margins, then shows the button and
 * unregisters the listener.
 */
package com.drabera.zhidao;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.drabera.weibo.activities.R;

final class AskButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeFragment fragment;
    /**
     * Stops repeated positioning if further layout passes still reach this listener.
     */
    boolean positioned;

    private final View anchorView;

    AskButtonLayoutListener(HomeFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.positioned = false;
    }

    @Override
    public final void onGlobalLayout() {
        if (!positioned) {
            View askButton = fragment.getActivity().findViewById(R.id.zd_ask_button_large);
            Rect targetBounds = ZhidaoUtils.getRectInContent(anchorView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    targetBounds.width(), targetBounds.height());
            layoutParams.leftMargin = targetBounds.left;
            layoutParams.topMargin = targetBounds.top;
            askButton.setLayoutParams(layoutParams);
            askButton.setVisibility(View.VISIBLE);
            // removeOnGlobalLayoutListener does not exist before API 16 and throws there, so the
            // flag is what stops later passes.
            try {
                anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } catch (Throwable th) {
            }
            positioned = true;
        }
    }
}
