/*
 * Toggles a grid row's selection in ImagePickerFragment on click. A position already in
 * selectedPaths is removed; otherwise it is added with its path. The row's indicator is set to
 * match at once, with no full adapter refresh.
 */
package com.drabera.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.drabera.weibo.activities.R;

final class PickerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ImagePickerFragment picker;

  PickerItemClickListener(ImagePickerFragment imagePickerFragment)
  {
    picker = imagePickerFragment;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (picker.selectedPaths.get(position) != null) {
      picker.selectedPaths.remove(position);
      picker.updateTitle();
      view.findViewById(R.id.select_indicator).setSelected(false);
    } else {
      picker.selectItem(position);
      view.findViewById(R.id.select_indicator).setSelected(true);
    }
  }
}
