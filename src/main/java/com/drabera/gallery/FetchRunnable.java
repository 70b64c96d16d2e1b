/*
 * When run, asks its AlbumListFragment to reload its albums.
 */
package com.drabera.gallery;

final class FetchRunnable
  implements Runnable
{
  final AlbumListFragment fragment;

  FetchRunnable(AlbumListFragment albumListFragment)
  {
    fragment = albumListFragment;
  }

  public final void run()
  {
    fragment.reloadAlbums();
  }
}
