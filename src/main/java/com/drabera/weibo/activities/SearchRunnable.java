/*
 * Meant to run off the UI thread: it waits 500 ms, then posts a ClearTextRunnable built from
 * itself to the activity's UI thread. An interrupt only shortens the wait.
 */
package com.drabera.weibo.activities;

/**
 * 搜索页打开后稍等片刻，再回到界面线程清空搜索框
 */
final class SearchRunnable implements Runnable {

	final SearchActivity activity;

	SearchRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// 等结果页的切换动画开始后再清空
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new ClearTextRunnable(this));
	}
}
