/*
 * Loads the next batch of photos for ImageListFragment. The background step picks the query from
 * fragment.imageType: 0 for hot, 1 for latest, 2 for the fragment's album. Each query receives
 * fragment.selectedCount, which onPostExecute advances by the batch size. The main-thread step
 * appends the batch and refreshes the list.
 */
package com.drabera.gallery;

import android.os.AsyncTask;

import com.drabera.gallery.album.Logger;
import com.drabera.gallery.model.Photo;
import com.drabera.gallery.repository.ImageListSource;
import com.drabera.gallery.repository.RepositoryFactory;

import java.util.Collections;
import java.util.List;

final class LoadImagesTask extends AsyncTask<Object, Void, List<Photo>> {

	final ImageListFragment fragment;

	private ImageListSource dataSource;

	public LoadImagesTask(ImageListFragment fragment) {
		this.fragment = fragment;
		this.dataSource = RepositoryFactory.createImageListSource(fragment.getActivity());
	}

	@Override
	protected
	final List<Photo> doInBackground(Object... params) {
		List<Photo> images = null;
		// An unknown type logs a warning and yields an empty list, which onPostExecute handles
		// like an exhausted source.
		switch ((fragment.imageType)) {
		case 0:
			images = this.dataSource.getHotPhotos(fragment.selectedCount);
			break;
		case 1:
			images = this.dataSource.getLatestPhotos(fragment.selectedCount);
			break;
		case 2:
			images = this.dataSource.getAlbumPhotos(fragment.album.getId(), fragment.selectedCount);
			break;

		default:
			Logger.warn("ImageListFragment",
					"Unknown image type: %d", fragment.imageType);
			images = Collections.emptyList();
			break;
		}

		return images;
	}

	@Override
	protected
	final void onPostExecute(List<Photo> images) {
		// A null result leaves the adapter and count unchanged, but i() and the refresh below
		// still run.
		if (images != null) {
			fragment.adapter.addAll(images);
			// With 0 loaded and a batch of 20, the count becomes 20 and the next query passes 20.
			fragment.selectedCount += images.size();

			if (images.isEmpty()) {
				fragment.listView.b(false);
			}

		}

		fragment.listView.i();
		fragment.adapter.notifyDataSetChanged();
	}

}
