/*
 * Uploads the single camera photo to the selected album behind a progress dialog that can't be
 * cancelled. It then reports the result in a toast and closes the activity. When the camera
 * fragment has a file path, that file is sent. Otherwise its bitmap is encoded to Base64 and sent
 * under a new timestamped PICK_ file name.
 */
package com.drabera.gallery;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.drabera.gallery.album.AlbumDialogs;
import com.drabera.gallery.model.Request;
import com.drabera.gallery.repository.ImageSource;
import com.drabera.gallery.repository.RepositoryFactory;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.BitmapUtils;

final class UploadPhotoTask extends AsyncTask<Object, Integer, Object>
{
  final ImageUploadActivity activity;
  private ProgressDialog progressDialog;
  private ImageSource loader;

  public UploadPhotoTask(ImageUploadActivity imageUploadActivity)
  {
    activity = imageUploadActivity;
    loader = RepositoryFactory.createImageSource(activity);
    activity.setResult(-1);
  }

  protected final Object doInBackground(Object[] params) {
    Request request;
    // A null path means the camera returned only a bitmap.
    if (activity.cameraFragment.getPhotoPath() != null)
      request = loader.uploadPhoto(activity.album.getId(), activity.cameraFragment.getPhotoPath());
    else {
      String imageData = BitmapUtils.bitmapToBase64(activity.cameraFragment.getPhoto(), 100);
      String fileName = "PICK_" + AlbumDialogs.currentTimestamp() + ".jpg";
      request = loader.uploadPhotoData(activity.album.getId(), fileName, imageData);
    }
    return request;
  }

  protected final void onPostExecute(Object result) {
    Request request = (Request)result;
    progressDialog.setMessage(activity.getString(R.string.gallery_upload_done));
    progressDialog.cancel();
    if (request.isSuccess())
      Toast.makeText(activity, R.string.gallery_image_upload_success, 0).show();
    else {
      Toast.makeText(activity, R.string.gallery_image_upload_failure, 0).show();
    }
    // The activity closes whether or not the upload succeeded; its result was already set at
    // construction.
    activity.finish();
    ImageUploadActivity.access$2800(activity);
  }

  protected final void onPreExecute()
  {
    progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage(activity.getString(R.string.gallery_upload_doing));
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }
}
