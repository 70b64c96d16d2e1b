/*
 * Handles the neutral button of DeleteImagesTask's progress dialog by cancelling without
 * interrupting, so the loop stops at its next isCancelled check and onCancelled tears down.
 */
package com.drabera.gallery;

import android.content.DialogInterface;

final class CancelDeleteListener implements
		android.content.DialogInterface.OnClickListener {

	final DeleteImagesTask task;

	CancelDeleteListener(DeleteImagesTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// cancel without interrupting the running task
		task.cancel(false);
	}
}
