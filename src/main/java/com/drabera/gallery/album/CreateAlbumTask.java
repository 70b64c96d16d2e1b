/*
 * Creates an album off the UI thread. doInBackground asks the image source from RepositoryFactory
 * to create the named album. onPostExecute then runs on the UI thread: it dismisses the dialog on
 * success, or shows the failure message through the owning listener's toast. The callback runs
 * after either outcome.
 */
package com.drabera.gallery.album;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabera.gallery.model.Request;
import com.drabera.gallery.repository.RepositoryFactory;

final class CreateAlbumTask extends AsyncTask<String, Object, Request>
{
	final NewAlbumClickListener owner;
	private final Activity activity;
	private final DialogInterface dialog;
	private final Runnable callback;

	CreateAlbumTask(final NewAlbumClickListener owner,
					final Activity activity, final DialogInterface dialog,
					final Runnable callback)
	{
		this.owner = owner;
		this.activity = activity;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	protected final Request doInBackground(final String... args)
	{
		// Only the first argument is read, so execute must be given at least one name.
		// NewAlbumClickListener passes exactly one, already trimmed.
		String albumName = args[0];
		return RepositoryFactory.createImageSource(activity).createAlbum(albumName);
	}

	@Override
	protected final void onPostExecute(Request result)
	{
		// The result is dereferenced directly, so createAlbum must return a non-null Request.
		if (result.isSuccess())
		{
			dialog.dismiss();
		}
		else if (result.getMessage() != null)
		{
			owner.showToast(result.getMessage());
		}

		// The callback runs whether or not creation succeeded, so callers get one notification per
		// attempt.
		if (callback != null)
		{
			callback.run();
		}
	}
}
