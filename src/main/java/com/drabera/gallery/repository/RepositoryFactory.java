/*
 * Hands out the three source interfaces, each backed by a new GalleryRepository bound to the given
 * Activity, so separate calls never share an instance.
 */
package com.drabera.gallery.repository;

import android.app.Activity;

public final class RepositoryFactory {
	public static ImageSource createImageSource(Activity paramActivity) {
		return new GalleryRepository(paramActivity);
	}

	public static ImageListSource createImageListSource(Activity paramActivity) {
		return new GalleryRepository(paramActivity);
	}

	public static AlbumSource createAlbumSource(Activity paramActivity) {
		return new GalleryRepository(paramActivity);
	}
}
