/*
 * Backs an album list with Album objects kept in insertion order. The owning fragment replaces or
 * extends them through clear and addAll, and getView builds one of two row layouts. The shared
 * Album.EMPTY instance gets view type 1 and a fixed "add" layout that is never bound to data.
 * Every other album gets a thumbnail and a "name(count)" title, and its cover is loaded through
 * the fragment's imageFetcher.
 */
package com.drabera.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.gallery.model.Album;
import com.drabera.weibo.activities.R;

import java.util.ArrayList;
import java.util.List;

final class AlbumAdapter extends BaseAdapter
{
  /**
   * Raw list of Album. Item ids are positions in it, so ids shift after clear or addAll.
   */
  private ArrayList albums;
  final AlbumListFragment fragment;

  public AlbumAdapter(AlbumListFragment albumListFragment)
  {
    fragment = albumListFragment;
    albums = new ArrayList();
  }

  private Album getAlbum(int i) {
    return (Album)albums.get(i);
  }

  public final void clear() {
    albums.clear();
  }

  public final void addAll(List list) {
    albums.addAll(list);
  }

  public final int getCount() {
    return albums.size();
  }

  public final Object getItem(int i)
  {
    return getAlbum(i);
  }

  public final long getItemId(int i)
  {
    return i;
  }

  // the placeholder album is shown with the extra "add" row type
  public final int getItemViewType(int i) {
    // Identity comparison: only the shared Album.EMPTY instance matches, not an album that merely
    // looks empty.
    return Album.EMPTY == getAlbum(i) ? 1 : super.getItemViewType(i);
  }

  public final View getView(int i, View view, ViewGroup container) {
    if (1 == getItemViewType(i)) {
      if (view == null) {
        view =  LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_item_album_list_add, null);
      }
    }
    else {
      AlbumViewHolder holder;
      if (view == null) {
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_item_album_list, null);
        
        holder = new AlbumViewHolder(this, (byte)0);
        holder.thumb = ((ImageView)view.findViewById(R.id.imageview_thumb));
        holder.title = ((TextView)view.findViewById(R.id.textview_title));
        view.setTag(holder);
      } else {
        // Only normal rows are given a holder when inflated, which is why the getTag cast happens
        // in this branch alone; recycled views of type 1 never carry one.
        holder = (AlbumViewHolder)view.getTag();
      }
      Album album = getAlbum(i);
      holder.thumb.setTag(album);
      // An album named "Trip" with 3 photos shows "Trip(3)".
      holder.title.setText(String.format("%s(%d)", new Object[] { album.getName(), Integer.valueOf(album.getCount()) }));
      fragment.imageFetcher.loadImage(album.getCover(), holder.thumb);
    }
    return view;
  }

  public final int getViewTypeCount()
  {
    // One more than the base count, so type 1 returned for Album.EMPTY is a valid recycled view
    // type.
    return 1 + super.getViewTypeCount();
  }
}
