/*
 * Floating menu that keeps its items stacked in the bottom-left corner behind a center button, and
 * fans them out over a quarter circle when toggled. toggle flips the flag, then either computes
 * each item's target margins on the arc or resets them to the corner. It starts a staggered
 * translate-and-fade animation for each item. The animation listeners then post runnables that
 * apply the new layout params and set visibility. Params are edited on copies, so each view keeps
 * its old layout until its animation has finished.
 */
package com.drabera.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabera.weibo.activities.R;

public class ArcMenu extends FrameLayout
{
	/**
	 * This default is replaced in the constructor by the gallery_arc_menu_radius dimension, in
	 * pixels.
	 */
	private float radius = 200;
	private ImageView centerButton;
	/**
	 * Starts true while the items are hidden in the corner, so a true value before toggle leads
	 * into the expanding branch.
	 */
	private boolean expanded = true;

	private void collapse()
	{
		// Child index 0 is the center button, added first in the constructor, and it is skipped.
		// The index still sets the stagger: the item at index 3 starts 60 ms after time zero.
		for (int index = 0, count = getChildCount(); index < count; ++index)
		{
			View child = getChildAt(index);
			if (child == centerButton) continue;

			FrameLayout.LayoutParams p = copyLayoutParams(child);
			// 计算动画的起止坐标
			int fromX = p.leftMargin;
			int fromY = p.bottomMargin;
			// 20 is the same corner margin that createItemLayoutParams gives, so collapsed items
			// return to where they were added.
			int toX = p.leftMargin = 20;
			int toY = p.bottomMargin = 20;

			// 初始化平移和渐变动画
			AnimationSet set = new AnimationSet(false);
			// The Y delta is fromY minus toY because bottomMargin grows upward while translation
			// grows downward. Moving from bottomMargin 220 to 20 translates by +200, which is
			// down.
			set.addAnimation(new TranslateAnimation(0, toX - fromX, 0, fromY - toY));
			set.addAnimation(new AlphaAnimation(1, 0));
			set.setStartOffset(index * 20);
			set.setDuration(300);
			set.setAnimationListener(new CollapseAnimationListener(this, child, p));

			child.startAnimation(set);
		}
	}

	public final void toggle()
	{
		// 翻转展开状态
		final boolean originExpanded = expanded;
		expanded = !expanded;

		if (originExpanded)
		{
			// 中心点坐标
			int centerX = 20 + centerButton.getWidth() / 2;
			int centerY = 20 + centerButton.getHeight() / 2;
			// 相邻子菜单之间的角度间隔（四分之一圆内均匀分布）
			double semicircle = Math.PI / ((getChildCount() - 1 - 1) * 2);
			double theta = 0;

			for (int index = 0, count = getChildCount(); index < count; ++index)
			{
				View child = getChildAt(index);
				if (child == centerButton) continue;

				FrameLayout.LayoutParams p = copyLayoutParams(child);
				// 计算动画的起止坐标
				int fromX = p.leftMargin;
				int fromY = p.bottomMargin;
				// The point on the arc is measured from the center button's middle. Each child is
				// then shifted by half its size so its own middle lands on the arc. For example,
				// with radius 200, theta 0, an 80-px button (centerX 60) and a 60-px child,
				// leftMargin = 200 + 60 - 30 = 230.
				p.leftMargin = (int) (radius * Math.cos(theta));
				p.bottomMargin = (int) (radius * Math.sin(theta));
				p.leftMargin = p.leftMargin + centerX - child.getWidth() / 2;
				p.bottomMargin = p.bottomMargin + centerY - child.getHeight() / 2;
				theta += semicircle;

				// 初始化平移和渐变动画
				AnimationSet set = new AnimationSet(false);
				set.addAnimation(new TranslateAnimation(0, p.leftMargin - fromX, 0, fromY - p.bottomMargin));
				set.addAnimation(new AlphaAnimation(0, 1));
				set.setStartOffset(index * 20);
				set.setDuration(300);
				set.setAnimationListener(new ExpandAnimationListener(this, child, p));

				child.startAnimation(set);
			}
		}
		else
		{
			collapse();
		}

		// Layout params are not changed here; the posted runnables apply them after each animation
		// ends.
		requestLayout();
	}

	private static FrameLayout.LayoutParams copyLayoutParams(final View view)
	{
		FrameLayout.LayoutParams origin = (FrameLayout.LayoutParams) view.getLayoutParams();
		// The live params stay untouched until HideItemRunnable or ShowItemRunnable applies this
		// copy.
		FrameLayout.LayoutParams copy = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) origin);
		// The MarginLayoutParams constructor carries only size and margins, so gravity has to be
		// copied by hand to keep the items anchored bottom-left.
		copy.gravity = origin.gravity;
		return copy;
	}

	// 具体到某个具体子菜单的位置,默认靠左下角显示
	private static FrameLayout.LayoutParams createItemLayoutParams()
	{
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
		// The center button uses these params too, so centerX and centerY in toggle add the same
		// 20.
		p.leftMargin = 20;
		p.bottomMargin = 20;
		return p;
	}

	public ArcMenu(final Context context)
	{
		this(context, null);
	}

	public ArcMenu(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ArcMenu(final Context context, final AttributeSet attrs, final int defaultStyle)
	{
		super(context, attrs, defaultStyle);

		radius = getResources().getDimension(R.dimen.gallery_arc_menu_radius);
		centerButton = new ImageView(context);
		centerButton.setImageResource(R.drawable.gallery_arc_button);
		// super.addView puts the center button at child index 0, before any menu item.
		super.addView(centerButton, createItemLayoutParams());

		centerButton.setOnClickListener(new ArcMenuToggleListener(this));
	}

	public final void addMenuItem(final View view, final OnClickListener listener)
	{
		super.addView(view, createItemLayoutParams());
		// The wrapper collapses the menu before the caller's listener runs.
		view.setOnClickListener(new ArcMenuItemClickListener(this, listener));
		// Items stay hidden until an expand animation starts and ExpandAnimationListener makes
		// them visible.
		view.setVisibility(View.INVISIBLE);

		// 中心按钮始终置于最前
		centerButton.bringToFront();
	}
}
