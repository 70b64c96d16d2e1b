/*
 * Handles the upload button. With no album chosen, it shows a dialog whose positive button leads
 * to creating a new album. Otherwise it uploads either the camera photo or the paths picked in
 * imagePickerFragment, and with nothing picked it only shows a toast.
 */
package com.drabera.gallery;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.drabera.weibo.activities.R;

final class UploadClickListener
  implements View.OnClickListener
{
  final ImageUploadActivity activity;

  UploadClickListener(ImageUploadActivity ia)
  {
    activity = ia;
  }

  public final void onClick(View view)
  {
    if (activity.album == null) {
      // The negative button has no listener, so it only dismisses the dialog.
      new AlertDialog.Builder(activity).setTitle(R.string.gallery_notice).setMessage(activity.getString(R.string.gallery_no_alumn_selected)).setPositiveButton(17039370, new UploadConfirmListener(this)).setNegativeButton(17039360, null).show();
    }
    else
    {
      // takeImage chooses between the camera fragment's single photo and the picker's selection.
      if (activity.takeImage) {
    	new UploadPhotoTask(activity).execute(new Void[0]);
      } else {
       final String[] paths = activity.imagePickerFragment.getSelectedPaths();
        if ((paths != null) && (paths.length > 0)) {
          new UploadImagesTask(activity).execute(new Void[0]);
        }
        else
          Toast.makeText(activity, R.string.gallery_no_image_selected, 0).show();
      }
   
    }
  }
}
