/*
 * Cancel button of the upload progress dialog. A running task is asked to stop; a finished task
 * has onCancelled called directly, so the same cleanup runs.
 */
package com.drabera.gallery;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class UploadCancelListener
  implements DialogInterface.OnClickListener
{
  final UploadImagesTask task;

  UploadCancelListener(UploadImagesTask uploadImagesTask)
  {
    task = uploadImagesTask;
  }

  public final void onClick(DialogInterface dialogInterface, int which)
  {
    // cancel(false) does not interrupt the current upload; doInBackground checks isCancelled
    // before the next one.
    if (task.getStatus() != AsyncTask.Status.FINISHED)
      task.cancel(false);
    else
      task.onCancelled();
  }
}
