/*
 * Deletes the selected photos of an ImageListFragment one at a time through an ImageListSource,
 * counting successes and failures. onPreExecute shows a horizontal progress dialog whose maximum
 * is the selection size. Each attempt publishes one progress step. Both a normal finish and a
 * cancel end in onCancelled, which closes the dialog, ends the action mode and reloads the
 * fragment's images.
 */
package com.drabera.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabera.gallery.model.Photo;
import com.drabera.gallery.repository.ImageListSource;
import com.drabera.gallery.repository.RepositoryFactory;
import com.drabera.weibo.activities.R;

final class DeleteImagesTask extends AsyncTask<Void, Integer, Void> {

	final ImageListFragment fragment;

	private ProgressDialog progressDialog;
	private int deletedCount;
	private int failedCount;
	/**
	 * Captured at construction and used both as the dialog maximum and as the loop bound.
	 */
	private final int selectedCount;
	private ImageListSource dataSource;

	public DeleteImagesTask(ImageListFragment fragment) {
		this.fragment = fragment;
		this.dataSource = RepositoryFactory.createImageListSource(fragment.getActivity());
		this.selectedCount = fragment.selectedItems.size();

		// Marked OK before any deletion runs, so callers see a non-cancelled result even if every
		// delete fails or the task is cancelled.
		fragment.getActivity().setResult(Activity.RESULT_OK);
	}

	@Override
	protected final Void doInBackground(Void... params) {

		for (int i = 0; i < selectedCount; i++) {
			if (this.isCancelled())
				break;

			// Reads the selection by index, not by key, walking entries 0 to selectedCount - 1.
			Photo image = (Photo) fragment.selectedItems.valueAt(i);
			if (dataSource.deletePhoto(
					image.getId()).isSuccess()) {
				deletedCount++;
			} else {
				failedCount++;
			}

			// One step per attempt, whether or not it succeeded; with 3 selected and 1 failing,
			// the bar still reaches 3 of 3.
			publishProgress(1);
		}

		return null;
	}

	@Override
	protected final void onCancelled() {
		progressDialog.cancel();
		if (fragment.actionMode != null) {
			fragment.actionMode.finish();
		}

		
		fragment.reloadImages();
	}

	@Override
	protected
	final void onPostExecute(Void result) {
		progressDialog.setTitle(R.string.gallery_delete_done);
		// Reuses onCancelled for the shared teardown after switching the title to the done
		// message.
		onCancelled();
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setTitle(R.string.gallery_delete_prepare);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(selectedCount);
		// The dialog can't be dismissed by back or outside touches; only the neutral cancel button
		// stops it.
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				fragment.getString(android.R.string.cancel),
				new CancelDeleteListener(this));
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		progressDialog.setTitle(R.string.gallery_delete_doing);
		progressDialog.incrementProgressBy(1);
	}

}
