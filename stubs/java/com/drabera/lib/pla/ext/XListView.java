// Stand-in for the maker's list-view library (com.drabera.lib.pla.ext): a multi-column list with load-more at the end, written from its callers.
package com.drabera.lib.pla.ext;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.drabera.lib.pla.internal.PLA_AdapterView;
import com.drabera.lib.pla.internal.n;
import com.drabera.lib.pla.internal.p;

/**
 * Shows the items of a(ListAdapter) in columns, row by row: each list row is a horizontal
 * LinearLayout holding the views of the next N items (android:numColumns in the layout, 2 if
 * absent). Showing the last row asks the listener for more, once, until i().
 * There is no pull-down header, so refresh is left to the callers.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	final int columns;
	p adapter;
	n clickListener;
	private c listener;
	private XListViewListener xListener;
	private boolean loadMoreEnabled;
	private boolean loading;
	// Item count when load-more last ran; the same count means that load brought nothing new.
	private int countAtLoad = -1;
	// A new touch scroll allows load-more again at an unchanged count (retry after a failure).
	private boolean userScrolled;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int cols = attrs == null ? 2 : attrs.getAttributeIntValue(ANDROID_NS, "numColumns", 2);
		columns = cols < 1 ? 1 : cols;
		setOnScrollListener(new EndScrollListener(this));
	}

	@Override
	public ListAdapter r() {
		return adapter;
	}

	public void a(ListAdapter listAdapter) {
		adapter = new p(listAdapter);
		countAtLoad = -1;
		setAdapter(new RowAdapter(this, adapter));
	}

	public void a(c l) {
		listener = l;
	}

	public void a(XListViewListener l) {
		xListener = l;
	}

	public void a(n l) {
		clickListener = l;
	}

	/** Turns pull-down refresh off. This list has no pull-down refresh, so nothing changes. */
	public void g() {
	}

	/** Load-more on or off. */
	public void b(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	/** Same as b(boolean). */
	public void setLoadMoreEnabled(boolean enabled) {
		b(enabled);
	}

	/** The load-more started by this list has finished. */
	public void i() {
		loading = false;
	}

	/** Same as i(). */
	public void onLoadMoreComplete() {
		i();
	}

	/** Ends the pull-down refresh state. This list never enters it (see g()), so nothing changes. */
	public void h() {
	}

	final void onScrolled(int first, int visible, int total) {
		if (!loadMoreEnabled || loading || adapter == null || total == 0) {
			return;
		}
		if (listener == null && xListener == null) {
			return;
		}
		if (first + visible < total) {
			return;
		}
		int count = adapter.getCount();
		if (count == countAtLoad && !userScrolled) {
			return;
		}
		loading = true;
		countAtLoad = count;
		userScrolled = false;
		if (listener != null) {
			listener.d();
		}
		if (xListener != null) {
			xListener.onLoadMore();
		}
	}

	final void onScrollStarted() {
		userScrolled = true;
	}

	/** Watches for the last row. Also runs after every layout, e.g. when the adapter changes. */
	private static final class EndScrollListener implements AbsListView.OnScrollListener {
		private final XListView list;

		EndScrollListener(XListView list) {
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

	/** A row: the cell views and their item view types, kept for reuse. */
	private static final class Row extends LinearLayout {
		final View[] cells;
		final int[] types;

		Row(Context context, int columns) {
			super(context);
			setOrientation(HORIZONTAL);
			// Every cell takes 1/columns of the width, also in a short last row.
			setWeightSum(columns);
			cells = new View[columns];
			types = new int[columns];
		}
	}

	/** Taps on a cell go to n with the item position. */
	private static final class CellClickListener implements View.OnClickListener {
		private final XListView list;
		private final int position;

		CellClickListener(XListView list, int position) {
			this.list = list;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (list.clickListener != null) {
				list.clickListener.a(list, v, position);
			}
		}
	}

	/**
	 * What ListView itself shows: one Row per columns items of the list's p. Changes of the
	 * caller's adapter reach ListView through the forwarded observers.
	 */
	private static final class RowAdapter implements ListAdapter {
		private final XListView list;
		private final p items;

		RowAdapter(XListView list, p items) {
			this.list = list;
			this.items = items;
		}

		@Override
		public int getCount() {
			int count = items.getCount();
			return (count + list.columns - 1) / list.columns;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			int columns = list.columns;
			Row line = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext(), columns);
			View[] old = line.cells.clone();
			line.removeAllViews();
			int count = items.getCount();
			for (int col = 0; col < columns; col++) {
				int position = row * columns + col;
				if (position >= count) {
					line.cells[col] = null;
					continue;
				}
				int type = items.getItemViewType(position);
				// A cell view is reused only for an item of the same view type.
				View reuse = (old[col] != null && type >= 0 && line.types[col] == type) ? old[col] : null;
				View cell = items.getView(position, reuse, line);
				cell.setOnClickListener(new CellClickListener(list, position));
				line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
				line.cells[col] = cell;
				line.types[col] = type;
			}
			return line;
		}

		@Override
		public Object getItem(int row) {
			// A row holds several items; callers reach them through r().
			return null;
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public int getItemViewType(int row) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return items.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int row) {
			// Rows are not clicked as a whole; each cell takes its own taps.
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			items.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			items.unregisterDataSetObserver(observer);
		}
	}
}
