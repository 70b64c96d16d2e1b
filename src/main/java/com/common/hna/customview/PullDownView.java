/*
 * Wraps a ScrollOverListView with a load-more footer and passes pull-to-refresh and load-more to a
 * PullDownListener. initView must run first: it builds the footer and the list, registers this
 * view as the list's ScrollOverCallback, and installs a placeholder listener until setLoadListener
 * replaces it. During touches the list calls onListTouchDown, onListTouchMove, isAtTop and
 * isAtBottom. isAtTop fires onLoadMore when more items exist, and isAtBottom passes a pending
 * refresh to onRefresh. finishLoading and finishRefresh post messages to pullHandler instead of
 * changing views directly.
 */
package com.common.hna.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabera.weibo.activities.R;

public class PullDownView extends LinearLayout implements ScrollOverCallback {

	ScrollOverListView listView;
	PullDownListener loadListener;

	TextView footerText;
	ProgressBar footerProgress;
	private LinearLayout footerView;
	private Boolean footerShown = true;
	/**
	 * Set when onLoadMore fires; while true, isAtTop starts no further load. It is package-visible
	 * and is never cleared in this class.
	 */
	boolean loading;
	private boolean hasMore;
	/**
	 * Raw screen Y of the latest touch down, measured against in onListTouchMove.
	 */
	private float downY;
	private boolean moved;
	private Handler pullHandler = new PullDownHandler(this);

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullDownView(Context context) {
		super(context);
	}

	/**
	 * Posts what=5 to pullHandler, so the caller's thread never touches the views itself.
	 */
	public final void finishLoading() {
		this.pullHandler.sendEmptyMessage(5);
	}

	public final void initView(Context context, Boolean footerEnabled) {
		setOrientation(VERTICAL);
		this.footerView = ((LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.util_pulldown_footer, null));
		this.footerText = ((TextView) this.footerView
				.findViewById(R.id.pulldown_footer_text));
		this.footerProgress = ((ProgressBar) this.footerView
				.findViewById(R.id.pulldown_footer_loading));
		this.footerProgress.setVisibility(GONE);
		this.footerView.setOnClickListener(new LoadMoreClickListener(this));
		this.listView = new ScrollOverListView(context);
		this.listView.setPullListener(this);
		this.listView.setCacheColorHint(0);
		ListView localListView = this.listView;
		// -1 is MATCH_PARENT for both width and height, so the list fills this layout.
		addView(localListView, -1, -1);
		// Placeholder so isAtTop and isAtBottom never call a null listener before setLoadListener.
		this.loadListener = new EmptyPullListener(this);
		if (footerEnabled)
			this.listView.addFooterView(this.footerView);
	}

	public final void setLoadListener(PullDownListener l) {
		this.loadListener = l;
	}

	public final void setFooterVisible(Boolean flag) {
		if (flag) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	/**
	 * Both branches reset the footer to its idle text and hide the spinner. Only true calls
	 * setBottomPosition, which throws if the list has no adapter yet, so set the adapter first.
	 */
	public final void setHasMore(boolean moreFlag) {
		if (moreFlag) {
			this.listView.setBottomPosition();
			this.hasMore = true;
			this.footerProgress.setVisibility(GONE);
			this.footerText.setText("更多");
		} else {
			this.footerText.setText("更多");
			this.footerProgress.setVisibility(GONE);
			this.hasMore = false;
		}
	}

	@Override
	public final boolean onListTouchDown(MotionEvent paramMotionEvent) {
		// Only records the start of the gesture; ScrollOverListView ignores the returned value.
		this.moved = false;
		this.downY = paramMotionEvent.getRawY();
		return false;
	}

	public final void finishRefresh() {
		this.pullHandler.sendEmptyMessage(3);
	}

	public final void setFooterShownBoxed(Boolean shouldShow) {
		setFooterShown(shouldShow.booleanValue());
	}

	public final void setFooterShown(boolean shouldShow) {
		if (shouldShow) {
			this.footerView.setVisibility(VISIBLE);
			this.footerText.setVisibility(VISIBLE);
			this.footerProgress.setVisibility(GONE);
		} else {
			// INVISIBLE keeps the footer's space in the list, unlike hideFooter, which uses GONE
			// and also clears hasMore.
			this.footerView.setVisibility(INVISIBLE);
			this.footerText.setVisibility(INVISIBLE);
			this.footerProgress.setVisibility(INVISIBLE);
		}
	}

	// Consumes the move while the finger has travelled less than 50 pixels
	@Override
	public final boolean onListTouchMove(MotionEvent paramMotionEvent) {
		// With downY 300 and a move to 340 the travel is 40, so the move is swallowed and the list
		// does not scroll; at 360 it scrolls. moved is only ever set false, so distance alone
		// decides.
		return this.moved
				|| (int) Math.abs(paramMotionEvent.getRawY() - this.downY) < 50;
	}

	public final ListView getListView() {
		return this.listView;
	}

	/**
	 * ScrollOverListView calls this when the list end is in view and the finger moves up. It loads
	 * only with hasMore and no load running, when fewer rows are visible than the list holds,
	 * footers excluded from both. Example: first 0, last 10, one footer, count 21 gives 10 < 20,
	 * so loading is set, the footer shows its spinner and onLoadMore is called.
	 */
	@Override
	public final boolean isAtTop() {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();
		int footerViewsCount = listView.getFooterViewsCount();
		boolean atTop = false;

		if (hasMore && !loading) {
			if (lastVisiblePosition - footerViewsCount
					- firstVisiblePosition + 1 < listView.getCount()
					- footerViewsCount) {
				atTop = true;
				loading = true;
				footerText.setText("加载中...");
				footerProgress.setVisibility(VISIBLE);
				loadListener.onLoadMore();
			}
		}
		return atTop;
	}

	/**
	 * Called by the list on every finger lift. It passes a pending refresh to onRefresh once,
	 * clearing the static flag before the call. Because refreshRequested starts true, the first
	 * lift calls onRefresh once. It returns false, and the list ignores the result.
	 */
	@Override
	public final boolean isAtBottom() {
		if (ScrollOverListView.refreshRequested) {
			ScrollOverListView.refreshRequested = false;
			loadListener.onRefresh();
		}
		return false;
	}

	/**
	 * Stops only the header pull in the list; the load-more checks in onTouchEvent still run.
	 */
	public final void disablePull() {
		this.listView.pullEnabled = false;
	}

	public final void enablePull() {
		this.listView.pullEnabled = true;
	}

	public final void hideFooter() {
		this.footerView.setVisibility(GONE);
		this.footerText.setVisibility(GONE);
		this.footerProgress.setVisibility(GONE);
		// setHasMore(false) also resets the footer text and stops further onLoadMore calls.
		setHasMore(false);
	}

	public final void showFooter() {
		this.footerView.setVisibility(VISIBLE);
		this.footerText.setVisibility(VISIBLE);
		this.footerProgress.setVisibility(GONE);
		this.footerShown = false;
	}
}
