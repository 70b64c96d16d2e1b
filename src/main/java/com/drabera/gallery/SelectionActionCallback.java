/*
 * Action mode for multi-selection in ImageListFragment. Delete asks for confirmation, and
 * DeleteConfirmListener then runs DeleteImagesTask on the selection. Select all and clear rewrite
 * selectedItems directly. Closing the mode calls access$2200 and empties the selection. Each
 * change calls notifyDataSetChanged, so ImageGridAdapter redraws the selected state.
 */
package com.drabera.gallery;

import android.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.drabera.weibo.activities.R;

/**
 * Defines the callbacks for the actions performed on selected items in image
 * list in {@link ImageListFragment}
 */
final class SelectionActionCallback implements ActionMode.Callback {

	final ImageListFragment fragment;

	SelectionActionCallback(ImageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		boolean handled = false;

		int itemId = item.getItemId();
		if (itemId == R.id.mi_delete) {
			// The null negative listener only dismisses the dialog; nothing is deleted.
			new AlertDialog.Builder(fragment.getActivity())
					.setTitle(R.string.gallery_delete_image)
					.setMessage(R.string.gallery_delete_images_confirm)
					.setNegativeButton(R.string.gallery_action_cancel, null)
					.setPositiveButton(R.string.gallery_action_delete,
							new DeleteConfirmListener(this)).show();

			handled = true;
		} else if (itemId == R.id.mi_select_all) {// select all
			for (int index = 0; index < fragment.adapter.getCount(); index++) {
				// Keyed by adapter position, so repeated select-all overwrites existing entries
				// instead of duplicating them.
				fragment.selectedItems.put(index, fragment.adapter.getImage(index));
			}
			fragment.adapter.notifyDataSetChanged();

			handled = true;
		} else if (itemId == R.id.mi_clear) {
			fragment.selectedItems.clear();
			fragment.adapter.notifyDataSetChanged();

			handled = true;
		}

		return handled;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.gallery_selection_menu, menu);
		mode.getMenuInflater().inflate(R.menu.gallery_selection_action_menu,
				menu);
		// Items from both menus are added to the same action menu.
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		ImageListFragment.access$2200(fragment);
		fragment.selectedItems.clear();
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}
}
