/*
 * Finishes PullDownView operations on the looper of the thread that created it: what 3 completes a
 * list refresh, what 5 clears the loading flag set by LoadMoreClickListener and restores the "更多"
 * footer; other codes are ignored.
 */
package com.common.hna.customview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PullDownHandler extends Handler {

	final PullDownView pullDownView;

	PullDownHandler(PullDownView viewDown) {
		super();
		this.pullDownView = viewDown;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			// 刷新结束，列表头恢复
			pullDownView.listView.onRefreshComplete();
			break;
		case 5:
			pullDownView.loading = false;
			pullDownView.footerText.setText("更多");
			pullDownView.footerProgress.setVisibility(View.GONE);
			break;
		}
	}
}
