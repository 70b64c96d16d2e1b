/*
 * Fetches fresh info for the detail screen's current photo and copies it into the existing Photo
 * object. It then updates the activity title and the like and comment counts. Copying field by
 * field, instead of replacing the object, keeps the same instance that the fragment's images list
 * holds, so the new values are still there after later page changes. refreshCurrentImage starts it
 * after a praise, a comment, a page change or the first load.
 */
package com.drabera.gallery;

import android.app.Activity;
import android.os.AsyncTask;

import com.drabera.gallery.model.Photo;
import com.drabera.gallery.repository.RepositoryFactory;

final class LoadImageInfoTask extends AsyncTask {
    final ImageDetailFragment fragment;

    LoadImageInfoTask(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        // currentImage is read when the background work runs, not when the task was created.
        return RepositoryFactory.createImageListSource(fragment.getActivity()).getPhotoInfo(
                fragment.currentImage.getId());
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Photo image = (Photo) result;
        if (image != null) {
            Photo currentImage = fragment.currentImage;
            // The user may have swiped to another photo during the request. Data is copied only
            // when the returned id matches the current photo, so one photo's values never land on
            // another.
            if (currentImage != null && image != null && currentImage.getId() != null
                    && currentImage.getId().equals(image.getId())) {
                currentImage.setRank(image.getRank());
                currentImage.setTitle(image.getTitle());
                currentImage.setThumbUrl(image.getThumbUrl());
                currentImage.setDescription(image.getDescription());
                currentImage.setHotRank(image.getHotRank());
                currentImage.setImageUrl(image.getImageUrl());
                currentImage.setWidth(image.getWidth());
                currentImage.setHeight(image.getHeight());
                currentImage.setLikes(image.getLikes());
                currentImage.setComments(image.getComments());
                currentImage.setCreatedAt(image.getCreatedAt());

                // The owner and album are updated in place as well, so both must be non-null on
                // both photos.
                currentImage.getOwner().setId(image.getOwner().getId());
                currentImage.getOwner().setName(image.getOwner().getName());

                currentImage.getAlbum().setId(image.getAlbum().getId());
                currentImage.getAlbum().setLocked(image.getAlbum().isLocked());
                currentImage.getAlbum().setVisibility(image.getAlbum().getVisibility());
                currentImage.getAlbum().setName(image.getAlbum().getName());
                currentImage.getAlbum().setCover(image.getAlbum().getCover());
                currentImage.getAlbum().setCount(image.getAlbum().getCount());
                currentImage.getAlbum().setSize(image.getAlbum().getSize());
                currentImage.getAlbum().setDate(image.getAlbum().getDate());
            }

            // The title and counts are refreshed even when the ids differ; they then show the
            // current photo's stored values.
            if (currentImage != null) {
                Activity activity = fragment.getActivity();
                // UI updates are skipped once the fragment has no activity or the activity is
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.setTitle(currentImage.getTitle());
                    fragment.favoriteCount.setText(String.valueOf(currentImage.getLikes()));
                    fragment.commentCountView.setText(String.valueOf(currentImage.getComments()));
                }
            }
        }
    }
}
