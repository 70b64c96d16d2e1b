/*
 * Applies a finished drag in a DragGrid: when the move animation ends it swaps the adapter items
 * at the grid's fromPosition and toPosition, refreshes the views, then notifies the grid's finish
 * listener.
 */
package com.sylato.custom;

import android.view.animation.Animation;

import com.sylato.adapter.DragGridAdapter;

final class DragGridAnimListener implements Animation.AnimationListener {
	final DragGrid grid;
	private final DragGridAdapter adapter;

	DragGridAnimListener(DragGrid grid, DragGridAdapter adapter) {
		this.grid = grid;
		this.adapter = adapter;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Positions are read at the end, so the grid must not change them during the animation; the
	 * refresh follows the swap so views show the new order.
	 */
	public final void onAnimationEnd(Animation animation) {
		adapter.swapItems(grid.fromPosition, grid.toPosition);
		adapter.notifyDataSetChanged();
		if (grid.itemListener != null)
			grid.itemListener.onDragFinished();
	}
}
