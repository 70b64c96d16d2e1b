/*
 * Caches the thumbnail and selection indicator views of one ImageGridAdapter2 cell, so a recycled
 * cell can be rebound without looking them up again.
 */
package com.drabera.gallery;

import android.view.View;

import com.drabera.gallery.widget.ScaleImageView;

final class ImageViewHolder {
  ScaleImageView thumb;
  View selectIndicator;

  final ImageGridAdapter2 adapter;

  private ImageViewHolder(ImageGridAdapter2 imageGridAdapter)
  {
    adapter = imageGridAdapter;
  }

  ImageViewHolder(ImageGridAdapter2 imageGridAdapter, byte unused)
  {
    this(imageGridAdapter);
  }
}
