/*
 * Loads one batch of albums for AlbumListFragment. In pick mode it fetches the user's own albums
 * and appends Album.EMPTY, so the list ends with the "add" row; otherwise it fetches from
 * fragment.pageIndex. onPostExecute appends the batch, advances pageIndex by its size and turns
 * load-more off on an empty batch.
 */
package com.drabera.gallery;

import android.os.AsyncTask;

import com.drabera.gallery.model.Album;
import com.drabera.gallery.repository.ImageSource;
import com.drabera.gallery.repository.RepositoryFactory;

import java.util.ArrayList;
import java.util.List;

final class LoadImagesTask2 extends AsyncTask<Object, Integer, Object>
{
  private ImageSource loader;
  final AlbumListFragment fragment;
  
  public LoadImagesTask2(AlbumListFragment albumListFragment)
  {
    fragment = albumListFragment;
    loader = RepositoryFactory.createImageSource(fragment.getActivity());
  }

  protected final Object doInBackground(Object[] params) {
    List list;
    if (fragment.isPickMode()) {
      list = loader.getMyAlbums();
      if (list == null) {
        list = new ArrayList();
      }
      // Even when the source returns null, pick mode yields a one-item list holding only the
      // placeholder.
      list.add(Album.EMPTY);
    }
    else {
      list = loader.getAlbums(fragment.pageIndex);
    }
    return list;
  }

  protected final void onPostExecute(Object result)
  {
    List list = (List)result;
    if (list != null) {
      fragment.adapter.addAll(list);
      // pageIndex counts items, not pages: after batches of 20 and 15 it is 35.
      fragment.pageIndex += list.size();
      
      if (list.isEmpty()) {
        fragment.listView.setLoadMoreEnabled(false);
      }
    }
    // Runs for every result, null included, so the list's loading state always ends.
    fragment.listView.onLoadMoreComplete();
    fragment.adapter.notifyDataSetChanged();
  }
}
