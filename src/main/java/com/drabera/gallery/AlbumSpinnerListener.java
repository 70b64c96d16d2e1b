/*
 * Keeps ImageUploadActivity.album in step with the album spinner. Each selection stores the
 * spinner adapter's item at that position, and losing the selection leaves the last album in
 * place.
 */
package com.drabera.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.drabera.gallery.model.Album;

final class AlbumSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final ImageUploadActivity activity;

  AlbumSpinnerListener(ImageUploadActivity imageUploadActivity)
  {
    activity = imageUploadActivity;
  }

  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    activity.album = ((Album)activity.spinnerAdapter.getItem(position));
  }

  public final void onNothingSelected(AdapterView parent)
  {
  }
}
