/*
 * Callback receiving the new target position, toPosition, when an item changes.
 */
package com.sylato.custom;

public interface OnItemChangeListener {
	public void onItemChanged(int toPosition);
}
