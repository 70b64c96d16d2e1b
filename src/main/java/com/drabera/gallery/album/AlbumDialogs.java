/*
 * Builds the new-album prompt, a single-line text field inside an alert dialog, and also offers a
 * timestamp string helper. OK hands the field, the activity and the caller's callback to
 * NewAlbumClickListener, which checks the name and starts album creation. Cancel only closes the
 * dialog.
 */
package com.drabera.gallery.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.drabera.weibo.activities.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AlbumDialogs
{
	public static String currentTimestamp()
	{
		// The pattern gives a 14-digit string of year, month, day, hour, minute and second. It
		// uses the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
		return sdf.format(new Date());
	}

	public static void showNewAlbumDialog(Activity activity, Runnable callback)
	{
		EditText editText = new EditText(activity);
		editText.setSingleLine();
		editText.setHint(R.string.gallery_new_album_hint);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.gallery_action_new_album);
		builder.setView(editText);
		// Turning off cancelable means Back and taps outside the dialog do not close it, so it
		// ends only through one of its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok, new NewAlbumClickListener(editText, activity, callback));
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
	}
}
