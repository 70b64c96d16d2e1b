/*
 * Upload screen. It reads the album id and the take-image flag from the intent, shows either the
 * camera or the picker fragment, and fills an album spinner through LoadAlbumsTask and
 * AlbumSpinnerListener. The upload button goes to UploadClickListener. access$2800 opens the
 * chosen album unless it is the one the screen was started for.
 */
package com.drabera.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drabera.gallery.model.Album;
import com.drabera.weibo.activities.R;

public class ImageUploadActivity extends BaseActivity {

	PhotoTakerFragment cameraFragment;
	ImagePickerFragment imagePickerFragment;
	Album album;
	boolean takeImage = false;
	String albumId;
	Spinner albumSpinner;
	ArrayAdapter spinnerAdapter;

	// opens the selected album unless it is the album the upload started from
	static void access$2800(ImageUploadActivity activity) {
		// AlbumListFragment starts this screen without "ARG_album_id", so albumId is null, equals
		// returns false and the chosen album is always opened.
		if (!activity.album.getId().equals(activity.albumId)) {
			Intent intent = new Intent(activity, AlbumImageActivity.class);
			intent.putExtra("ARG_album", activity.album);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_ui_image_upload);

		albumId = getIntent().getStringExtra("ARG_album_id");
		// Defaults to false, so without the flag the picker fragment is shown.
		takeImage = getIntent().getBooleanExtra("ARG_is_take_image", false);
		findViewById(R.id.button_image_upload).setOnClickListener(
				new UploadClickListener(this));

		albumSpinner = (Spinner) findViewById(R.id.spinner_album_select);
		spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		albumSpinner.setAdapter(spinnerAdapter);
		albumSpinner.setOnItemSelectedListener(new AlbumSpinnerListener(this));

		// Only first creation picks a fragment; after recreation both fragment fields stay null
		// while the manager restores the view.
		if (savedInstanceState == null) {
			Fragment fragment = null;
			if (takeImage) {
				cameraFragment = new PhotoTakerFragment();
				imagePickerFragment = null;
				fragment = cameraFragment;
			} else {
				imagePickerFragment = new ImagePickerFragment();
				cameraFragment = null;
				fragment = imagePickerFragment;
			}
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.imagepicker_container,
							fragment).commit();
		}

		// Runs on every onCreate, including recreations, so the spinner is refilled each time.
		new LoadAlbumsTask(this).execute();

	}
}
