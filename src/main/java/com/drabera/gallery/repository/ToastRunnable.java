/*
 * Shows a toast with a fixed message for the short duration (0 is Toast.LENGTH_SHORT), reading the
 * Activity from the repository when run. GalleryRepository posts it through runOnUiThread.
 */
package com.drabera.gallery.repository;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	@SuppressWarnings("rawtypes")
	final GalleryRepository repository;
	private final String message;

	@SuppressWarnings("rawtypes")
	ToastRunnable(GalleryRepository paramGalleryRepository, String paramString) {
		this.repository = paramGalleryRepository;
		this.message = paramString;
	}

	public final void run() {
		Toast.makeText(this.repository.activity, this.message, 0).show();
	}
}
