/*
 * Callback for an item move, passing source, target and adapter indexes.
 */
package com.sylato.custom;

public interface OnItemMoveListener {
	public void onItemMoved(int sourceIndex, int targetIndex, int adapterIndex);
    
}
