/*
 * Fills the upload screen's album spinner with the user's own albums. onPreExecute empties the
 * spinner adapter, the image source is queried in the background, and onPostExecute adds each
 * album and selects the one whose id equals activity.albumId. A null result leaves the spinner
 * empty.
 */
package com.drabera.gallery;

import android.os.AsyncTask;

import com.drabera.gallery.model.Album;
import com.drabera.gallery.repository.ImageSource;
import com.drabera.gallery.repository.RepositoryFactory;

import java.util.List;

final class LoadAlbumsTask extends AsyncTask<Object, Integer, Object>
{
  final ImageUploadActivity activity;
  private ImageSource loader;

  public LoadAlbumsTask(ImageUploadActivity imageUploadActivity)
  {
    activity = imageUploadActivity;
    loader = RepositoryFactory.createImageSource(activity);
  }

  protected final Object doInBackground(Object[] params) {
    return loader.getMyAlbums();
  }

  protected final void onPostExecute(Object result) {
    List list = (List)result;
    
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        Album album = (Album)list.get(i);
        
        activity.spinnerAdapter.add(album);
        if ((activity.albumId != null) && 
          (activity.albumId.equals(album.getId()))) {
          // Index i equals the adapter position because the adapter was cleared first and albums
          // are added in list order.
          activity.albumSpinner.setSelection(i);
        }

      }

      activity.spinnerAdapter.notifyDataSetChanged();
    }
  }

  protected final void onPreExecute()
  {
    activity.spinnerAdapter.clear();
  }
}
