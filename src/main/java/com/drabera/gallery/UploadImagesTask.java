/*
 * Uploads every picked image path to the selected album, one at a time. paths and total are read
 * from the picker at construction. Each attempt, success or failure, publishes its path, so the
 * progress bar advances and the picker drops that selection. After the loop, the dialog's button
 * and title switch to a done state. Cancelling refreshes the picker and closes the activity.
 */
package com.drabera.gallery;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabera.gallery.model.Request;
import com.drabera.gallery.repository.ImageSource;
import com.drabera.gallery.repository.RepositoryFactory;
import com.drabera.weibo.activities.R;

final class UploadImagesTask extends AsyncTask<Object, String, Object>
{
  final ImageUploadActivity activity;
  private ImageSource loader;
  private String[] paths;
  private final int total;
  private ProgressDialog progressDialog;
  private int successCount;
  private int failureCount;

  public UploadImagesTask(ImageUploadActivity imageUploadActivity)
  {
    activity = imageUploadActivity;
    loader = RepositoryFactory.createImageSource(activity);
    paths = activity.imagePickerFragment.getSelectedPaths();
    total = this.paths.length;
    // The result is set before any upload runs, so it holds whatever the uploads return.
    activity.setResult(-1);
  }

  protected final Object doInBackground(Object[] params) {
    for (String path : paths) {
      // Checked before each upload, so a cancel lets the current upload finish and skips the rest.
      if (isCancelled()) {
        break;
      }
      Request request = loader.uploadPhoto(activity.album.getId(), path);
      
      if (request.isSuccess()) {
        successCount += 1;
      }
      else {
        failureCount += 1;
      }
      // Failures publish progress too, so the bar reaches total once every path has been tried.
      publishProgress(new String[] { path });
    }

    return null;
  }

  protected final void onCancelled()
  {
    progressDialog.cancel();
    activity.imagePickerFragment.refresh();
    activity.finish();
    ImageUploadActivity.access$2800(activity);
  }

  protected final void onPostExecute(Object o)
  {
    // The dialog stays open after finishing; its button then goes through UploadCancelListener to
    // onCancelled, which closes the activity.
    progressDialog.getButton(-3).setText(17039370);
    progressDialog.setTitle(R.string.gallery_upload_done);
  }

  protected final void onPreExecute()
  {
    progressDialog = new ProgressDialog(activity);
    progressDialog.setTitle(R.string.gallery_upload_prepare);
    progressDialog.setProgressStyle(1);
    progressDialog.setMax(total);
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);
    progressDialog.setButton(-3, activity.getString(17039360), new UploadCancelListener(this));
    progressDialog.show();
  }

  protected final void onProgressUpdate(String... values) {
    String path = values[0];
    progressDialog.setTitle(R.string.gallery_upload_doing);
    progressDialog.incrementProgressBy(1);
    // Removing the path from the picker lowers the selected count in the title as each upload
    // completes.
    activity.imagePickerFragment.deselectPath(path);
  }
}
