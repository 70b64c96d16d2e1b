/*
 * Posted by SlidingMenu.d so that onCloseFinished runs after the close animation's duration.
 */
package com.drabera.weibo.sliding;

/**
 * 菜单滑出动画结束后隐藏面板
 */
final class MenuCloseRunnable implements Runnable {

	final SlidingMenu menu;

	MenuCloseRunnable(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		menu.onCloseFinished();
	}
}
