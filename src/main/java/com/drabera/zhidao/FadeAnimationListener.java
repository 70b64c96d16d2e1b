/*
 * Cross-fades two views around an animation: the target becomes visible but fully transparent at
 * the start, then turns opaque at the end while the source is hidden.
 */
package com.drabera.zhidao;

import android.view.View;
import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener {
    private final View targetView;
    private final View sourceView;

    FadeAnimationListener(View targetView, View source) {
        this.targetView = targetView;
        this.sourceView = source;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        targetView.setAlpha(1.0F);
        // 4 is View.INVISIBLE, so the source keeps its layout space.
        sourceView.setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        targetView.setAlpha(0.0F);
        targetView.setVisibility(View.VISIBLE);
    }
}
