/*
 * Positive button of the "no album selected" dialog. It opens the new-album dialog and passes
 * UploadConfirmRunnable as the callback that reloads the album spinner.
 */
package com.drabera.gallery;

import android.content.DialogInterface;

import com.drabera.gallery.album.AlbumDialogs;

final class UploadConfirmListener
  implements DialogInterface.OnClickListener
{
  final UploadClickListener uploadClickListener;

  UploadConfirmListener(UploadClickListener uploadclicklistener)
  {
    uploadClickListener = uploadclicklistener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    AlbumDialogs.showNewAlbumDialog(uploadClickListener.activity, new UploadConfirmRunnable(this));
  }
}
