/*
 * When run, starts a new LoadAlbumsTask, so the upload activity's album spinner is refilled with
 * the user's albums.
 */
package com.drabera.gallery;

final class UploadConfirmRunnable
  implements Runnable
{
  final UploadConfirmListener listener;

  UploadConfirmRunnable(UploadConfirmListener listener2)
  {
    listener = listener2;
  }

  public final void run()
  {
    new LoadAlbumsTask(listener.uploadClickListener.activity).execute(new Void[0]);
  }
}
