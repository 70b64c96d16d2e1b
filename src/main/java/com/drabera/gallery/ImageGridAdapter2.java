/*
 * Grid adapter over Photo items for an ImageListFragment. Each cell's ScaleImageView is given the
 * photo's width and height as an aspect ratio before the fragment's imageFetcher loads the
 * thumbnail URL, so the cell is sized before the image arrives. onBindItem is an empty hook called
 * last with the cell's selection indicator, for subclasses to mark chosen photos.
 */
package com.drabera.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabera.gallery.model.Photo;
import com.drabera.gallery.widget.ScaleImageView;
import com.drabera.weibo.activities.R;

import java.util.ArrayList;
import java.util.List;

class ImageGridAdapter2 extends BaseAdapter {
  private ArrayList items;

  final ImageListFragment owner;

  public ImageGridAdapter2(ImageListFragment galleryFragment)
  {
    super();
    items = new ArrayList();
    owner = galleryFragment;
  }

  public final Photo getImage(int i)
  {
    return (Photo)items.get(i);
  }

  public final void addAll(List list) { items.addAll(list); }

  public final void clear() {
    items.clear();
  }

  public int getCount() {
    return items.size();
  }

  /**
   * Returns the live backing list, not a copy, so changes made through it appear in the grid after
   * notifyDataSetChanged.
   */
  public final ArrayList getItems() {
    return items;
  }

  public Object getItem(int position)
  {
    return getImage(position);
  }

  /**
   * Positions double as ids.
   */
  public long getItemId(int position) {
    return position;
  }

  protected void onBindItem(int position, View indicator)
  {
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_image_list, null);
      
      holder = new ImageViewHolder(this, (byte)0);
      holder.thumb = ((ScaleImageView)convertView.findViewById(R.id.imageview_thumb));
      holder.selectIndicator = convertView.findViewById(R.id.select_indicator);
      convertView.setTag(holder);
    } else {
      holder = (ImageViewHolder)convertView.getTag();
    }
    Photo photo = (Photo)getImage(position);
    holder.thumb.setAspectRatio(photo.getWidth(), photo.getHeight());
    owner.imageFetcher.loadImage(photo.getThumbUrl(), holder.thumb);
    onBindItem(position, holder.selectIndicator);
    return convertView;
  }
}
