/*
 * Listens to one item's expand animation. It makes the item visible as the animation starts, so
 * the fade-in can be seen. When the animation ends, it posts a ShowItemRunnable 10 ms later that
 * moves the item to its place on the arc.
 */
package com.drabera.gallery.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

final class ExpandAnimationListener implements Animation.AnimationListener
{
	final ArcMenu menu;

	private final View child;
	private final FrameLayout.LayoutParams params;

	ExpandAnimationListener(final ArcMenu menu, final View child, final FrameLayout.LayoutParams params)
	{
		this.menu = menu;
		this.child = child;
		this.params = params;
	}

	@Override
	public final void onAnimationEnd(Animation anim)
	{
		// 稍后应用新的布局参数
		menu.postDelayed(new ShowItemRunnable(this, child, params), 10);
	}

	@Override
	public final void onAnimationRepeat(Animation anim)
	{
	}

	@Override
	public final void onAnimationStart(Animation anim)
	{
		// The item has been INVISIBLE since addMenuItem or the last HideItemRunnable.
		child.setVisibility(View.VISIBLE);
	}
}
