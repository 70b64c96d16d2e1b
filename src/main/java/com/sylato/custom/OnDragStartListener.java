/*
 * Callback for the start of a drag, given the source item position.
 */
package com.sylato.custom;

public interface OnDragStartListener {
	public void onDragStart(int fromPosition);
}
