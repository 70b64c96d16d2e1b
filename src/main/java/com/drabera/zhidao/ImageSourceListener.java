/*
 * Starts one of two image sources for AskingActivity from a two-item choice dialog, and the result
 * comes back to its onActivityResult under the request code. Any index other than 0 starts the
 * camera, so the order of the dialog's items must match these branches.
 */
package com.drabera.zhidao;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 添加图片: item 0 picks from the gallery (request code 1), item 1 takes a picture (request
 * code 2). AskingActivity.onActivityResult handles both.
 */
final class ImageSourceListener implements DialogInterface.OnClickListener {
	final AskingActivity activity;

	ImageSourceListener(AskingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// A media store Uri, so getFilePathFromUri finds the _data column
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 1);
		} else {
			// No EXTRA_OUTPUT: the result carries the picture as a Uri or as the "data" bitmap
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
		}
	}
}
