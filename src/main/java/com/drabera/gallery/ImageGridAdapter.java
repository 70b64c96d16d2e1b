/*
 * Grid adapter for ImageListFragment that marks a cell selected when its position has an entry in
 * selectedItems, which SelectionActionCallback keys by adapter position.
 */
package com.drabera.gallery;

import android.view.View;

final class ImageGridAdapter extends ImageGridAdapter2 {

	final ImageListFragment fragment;

	ImageGridAdapter(ImageListFragment fragment) {
		super(fragment);
		this.fragment = fragment;
	}

	@Override
	protected final void onBindItem(int position, View view) {
		view.setSelected(fragment.selectedItems.get(position) != null);
	}
}
