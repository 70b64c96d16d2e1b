/*
 * Starts a load-more request when the footer is clicked: unless one is already running, it sets
 * PullDownView's loading flag, shows "加载更多中..." with the spinner and calls the load listener.
 * PullDownHandler's message 5 clears the flag again.
 */
package com.common.hna.customview;

import android.view.View;

final class LoadMoreClickListener implements android.view.View.OnClickListener {

	final PullDownView pullDownView;

	LoadMoreClickListener(PullDownView viewDown) {
		super();
		this.pullDownView = viewDown;
	}

	@Override
	public final void onClick(View view) {
		if (!pullDownView.loading) {
			pullDownView.loading = true;
			pullDownView.footerText.setText("加载更多中...");
			pullDownView.footerProgress.setVisibility(View.VISIBLE);
			pullDownView.loadListener.onLoadMore();
		}
	}
}
