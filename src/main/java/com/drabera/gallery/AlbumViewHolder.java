/*
 * Caches the thumbnail and title views of one album row, so AlbumAdapter.getView can rebind a
 * recycled row without looking the views up again.
 */
package com.drabera.gallery;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder
{
  ImageView thumb;
  TextView title;
  final AlbumAdapter adapter;

  private AlbumViewHolder(AlbumAdapter albumAdapter)
  {
    adapter = albumAdapter;
  }

  AlbumViewHolder(AlbumAdapter albumAdapter, byte unused)
  {
    this(albumAdapter);
  }
}
