// Stand-in for the maker's list-view library (com.drabera.lib.ptr): a ListView with pull-down refresh and load-more at the end, written from its callers.
package com.drabera.lib.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pulling down while the first row shows at the top calls onPullRefresh(); showing the last row
 * calls onLoadMore(). Only one of them runs at a time, until onRefreshComplete().
 * The list moves down with the finger (half the distance) as the pull cue.
 */
public class PullToRefreshListView extends ListView {
	// 拉动距离（列表下移量）达到此值才刷新
	private static final int PULL_DP = 60;

	private Mode mode = Mode.BOTH;
	private OnRefreshListener listener;
	private boolean busy;
	// Item count when load-more last ran; the same count means that load brought nothing new.
	private int countAtLoad = -1;
	// A new touch scroll allows load-more again at an unchanged count (retry after a failure).
	private boolean userScrolled;

	private boolean pulling;
	private float pullStartY;
	private final float pullThreshold;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullThreshold = PULL_DP * context.getResources().getDisplayMetrics().density;
		setOnScrollListener(new EndScrollListener(this));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/** Same as setMode. */
	public void a(e mode) {
		setMode(Mode.valueOf(mode.name()));
	}

	/** Same as setOnItemClickListener. */
	public void a(AdapterView.OnItemClickListener l) {
		setOnItemClickListener(l);
	}

	/** The refresh or load started by this list has finished. */
	public void onRefreshComplete() {
		busy = false;
	}

	private boolean atTop() {
		if (getChildCount() == 0) {
			return true;
		}
		return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mode != Mode.BOTH || listener == null) {
			return super.onTouchEvent(ev);
		}
		// Raw coordinates, because the view itself moves while pulled.
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pulling = atTop();
				pullStartY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!pulling && atTop()) {
					// Scrolled back to the top during the gesture: the pull starts here.
					pulling = true;
					pullStartY = ev.getRawY();
				}
				if (pulling) {
					float dy = ev.getRawY() - pullStartY;
					setTranslationY(dy > 0 ? dy / 2 : 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					if (ev.getActionMasked() == MotionEvent.ACTION_UP
							&& getTranslationY() >= pullThreshold && !busy) {
						busy = true;
						// Rows are replaced, so the next end of list may load again.
						countAtLoad = -1;
						listener.onPullRefresh();
					}
					animate().translationY(0).setDuration(200);
				}
				pulling = false;
				break;
		}
		return super.onTouchEvent(ev);
	}

	final void onScrolled(int first, int visible, int total) {
		if (mode != Mode.BOTH || listener == null || busy || total == 0) {
			return;
		}
		if (first + visible < total) {
			return;
		}
		ListAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0 || (count == countAtLoad && !userScrolled)) {
			return;
		}
		busy = true;
		countAtLoad = count;
		userScrolled = false;
		listener.onLoadMore();
	}

	final void onScrollStarted() {
		userScrolled = true;
	}

	/** Watches for the last row. Also runs after every layout, e.g. when the adapter changes. */
	private static final class EndScrollListener implements AbsListView.OnScrollListener {
		private final PullToRefreshListView list;

		EndScrollListener(PullToRefreshListView list) {
			this.list = list;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				list.onScrollStarted();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			list.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
