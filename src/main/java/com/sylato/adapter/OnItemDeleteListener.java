/*
 * Receives the adapter position of a cell whose remove button was tapped.
 */
package com.sylato.adapter;

public interface OnItemDeleteListener {
	public void deleteItem(int pos);
}
