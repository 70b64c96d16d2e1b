/*
 * Slides the first child in from the left over the content and back out with 250 ms
 * TranslateAnimations, and keeps the whole panel visible only while the menu is open. The showing
 * flag decides everything: toggle picks d or e from it, each of those does nothing when the menu
 * is already in its target state, and the delayed MenuCloseRunnable hides the panel only if
 * showing is still false. This means reopening within 250 ms of a close keeps the panel on screen.
 */
package com.drabera.weibo.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：盖在内容上方的面板，第一个子View（机构树）从左侧滑入、滑出。
 * 菜单打开时点击菜单以外的地方收起菜单。
 */
public class SlidingMenu extends FrameLayout {

	/** 滑动动画时长 */
	private static final int DURATION = 250;

	private boolean showing = false;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始为收起状态
		setVisibility(View.GONE);
	}

	private View getMenu() {
		return getChildAt(0);
	}

	/**
	 * 打开或收起菜单
	 */
	public void toggle() {
		if (showing) {
			d();
		} else {
			e();
		}
	}

	/**
	 * 立即收起菜单（无动画）
	 */
	public void hide() {
		// clearAnimation stops a running slide; a MenuCloseRunnable that is still pending runs
		// later, finds showing false and sets GONE again, which changes nothing.
		showing = false;
		getMenu().clearAnimation();
		setVisibility(View.GONE);
	}

	/**
	 * 滑出收起菜单
	 */
	public void d() {
		if (!showing) {
			return;
		}
		showing = false;
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(DURATION);
		getMenu().startAnimation(animation);
		// 动画结束后隐藏面板
		postDelayed(new MenuCloseRunnable(this), DURATION);
	}

	/**
	 * 滑入打开菜单
	 */
	public void e() {
		if (showing) {
			return;
		}
		showing = true;
		setVisibility(View.VISIBLE);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(DURATION);
		getMenu().startAnimation(animation);
	}

	/**
	 * 收起动画结束：仍是收起状态时隐藏面板
	 */
	final void onCloseFinished() {
		if (!showing) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * 菜单以外的区域：吃掉触摸，抬起时收起菜单
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > getMenu().getRight()) {
			d();
		}
		// Returning true consumes every touch that reaches the panel, so the content underneath
		// never gets it while the menu is open.
		return true;
	}
}
