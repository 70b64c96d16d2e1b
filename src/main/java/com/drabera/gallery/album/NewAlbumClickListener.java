/*
 * Handles the OK button of the new-album dialog. It trims the typed name and, when the name is
 * empty, repeats the hint text as a toast. Otherwise it starts a CreateAlbumTask, which reports
 * failures back through showToast.
 */
package com.drabera.gallery.album;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.drabera.weibo.activities.R;

final class NewAlbumClickListener implements DialogInterface.OnClickListener
{
	private final EditText editText;
	private final Activity activity;
	private final Runnable callback;
	private Toast toast;

	NewAlbumClickListener(final EditText editText, final Activity activity, final Runnable callback)
	{
		this.editText = editText;
		this.activity = activity;
		this.callback = callback;
	}

	final void showToast(String msg)
	{
		// Cancelling the previous toast makes a new message replace the old one instead of
		// queueing behind it.
		if (toast != null) toast.cancel();
		toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		String name = editText.getText().toString().trim();
		// Because of the trim above, a name made only of spaces counts as empty here.
		if (name.length() == 0)
		{
			showToast(activity.getString(R.string.gallery_new_album_hint));
		}
		else
		{
			new CreateAlbumTask(this, activity, dialog, callback).execute(name);
		}
	}
}
