/*
 * Binds each row of ImagePickerFragment's SimpleCursorAdapter. The thumbnail view gets the path
 * from its column, loaded through the fragment's imageFetcher. The indicator is marked selected
 * when the row's cursor position is a key in selectedPaths.
 */
package com.drabera.gallery;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import com.drabera.weibo.activities.R;

final class ThumbViewBinder
  implements SimpleCursorAdapter.ViewBinder
{
  final ImagePickerFragment picker;

  ThumbViewBinder(ImagePickerFragment imagePickerFragment)
  {
    picker = imagePickerFragment;
  }

  public final boolean setViewValue(View view, Cursor cursor, int pos)
  {
    if (view.getId() == R.id.imageview_thumb) {
      picker.imageFetcher.loadImage(cursor.getString(pos), (ImageView)view);
    }
    else if (view.getId() == R.id.select_indicator) {
      view.setSelected(picker.selectedPaths.get(cursor.getPosition()) != null);
    }

    // Returning true for every view stops the adapter's default binding, even for other ids.
    return true;
  }
}
