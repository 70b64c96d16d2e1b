/*
 * Listens to one item's collapse animation. When the animation ends, it posts a HideItemRunnable
 * 10 ms later, which moves the item back to its corner params and hides it.
 */
package com.drabera.gallery.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

final class CollapseAnimationListener implements Animation.AnimationListener
{
	final ArcMenu menu;

	private final View child;
	private final FrameLayout.LayoutParams params;

	CollapseAnimationListener(final ArcMenu menu,
							  final View child, final FrameLayout.LayoutParams params)
	{
		this.menu = menu;
		this.child = child;
		this.params = params;
	}

	@Override
	public final void onAnimationEnd(Animation anim)
	{
		// 稍后应用新的布局参数并隐藏条目
		menu.postDelayed(new HideItemRunnable(this, child, params), 10);
	}

	@Override
	public final void onAnimationRepeat(Animation anim)
	{
	}

	@Override
	public final void onAnimationStart(Animation anim)
	{
	}
}
