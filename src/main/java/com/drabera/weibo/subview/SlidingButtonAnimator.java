/*
 * Background thread that turns the sliding button's left margin into a page index and switches the
 * panel to that page. Any exception is printed.
 */
package com.drabera.weibo.subview;

import android.widget.LinearLayout;

// 根据按钮位置切换到对应页
final class SlidingButtonAnimator extends Thread {
	final SlidingButton button;
	private final FileViewPagerBase panel;

	SlidingButtonAnimator(SlidingButton button, FileViewPagerBase panel) {
		this.button = button;
		this.panel = panel;
	}

	public void run() {
		try {
			// 获得按钮当前的位置
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			int maxMargin = button.getMaxMargin();
			// 计算按钮在加载页面总数中的位置
			int index = (int) ((float) lp.leftMargin / maxMargin * panel.getLoadedCount() + 0.5);
			if (index > 0 && index > panel.getLoadedCount() - 1) {
				index = panel.getLoadedCount() - 1;
			}
			panel.setCurrentPage(index);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
