/*
 * Handles the positive button of SelectionActionCallback's delete confirmation; each click builds
 * a new DeleteImagesTask for the callback's fragment and runs it on the current selection.
 */
package com.drabera.gallery;

import android.content.DialogInterface;

final class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final SelectionActionCallback callback;

	DeleteConfirmListener(SelectionActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// delete the selected images
		new DeleteImagesTask(callback.fragment).execute();

	}
}
