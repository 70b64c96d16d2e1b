/*
 * Captures one photo with the system camera and shows a preview for upload. On first creation it
 * makes a timestamped PICK_ file name under the public DCIM/Camera folder, passes that Uri as the
 * capture output and starts the camera. The path survives recreation through the saved state.
 * onActivityResult takes the image from that path, from a Uri in the result, or from a bitmap in
 * the extras. UploadPhotoTask reads getPhotoPath, and falls back to getPhoto when the path is
 * null.
 */
package com.drabera.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabera.gallery.album.AlbumDialogs;
import com.drabera.lib.image.BitmapDecoder;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.ZhidaoUtils;

import java.io.File;

public final class PhotoTakerFragment extends Fragment
{
  private ImageView preview;
  private String photoPath;
  private Bitmap photo;

  private void loadPreview()
  {
    photo = BitmapDecoder.decode(photoPath, 960, 1280, null);
    preview.setImageBitmap(photo);
  }

  public final String getPhotoPath() {
	return photoPath;
}
  public final Bitmap getPhoto() {
	return photo;
}
  
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A result code of 0 closes the host activity with no preview; any other code is handled by
    // request code.
    switch (resultCode) {
    case 0:
      getActivity().finish();
      break;
    default:
      switch (requestCode) {
      case 1:
        // No intent data: the camera wrote to the output file chosen in onCreate, so that path is
        // decoded.
        if (data == null)
          loadPreview();
        else if (data.getData() != null) {
          Uri uri = data.getData();
          // A returned Uri replaces the planned path with the file it resolves to.
          photoPath = ZhidaoUtils.getFilePathFromUri(getActivity(), uri);
          loadPreview();
        } else if (data.getExtras() != null) {
          // A bitmap in the "data" extra is shown as is, and photoPath becomes null so the upload
          // sends the bitmap instead of a file.
          photo = ((Bitmap)data.getExtras().getParcelable("data"));
          if (photo == null) {
            loadPreview();
          } else {
            photoPath = null;
            preview.setImageBitmap(photo);
          }
        }
        break;
      }
    }

  }

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      photoPath = savedInstanceState.getString("photoPath");
      // On recreation the camera is not started again; only the saved path is restored.
      return;
    }
    
    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    // The Camera folder is created if it is absent.
    if (!directory.exists())
      directory.mkdirs();
    File file = new File(directory, "PICK_" + AlbumDialogs.currentTimestamp() + ".jpg");
    
    photoPath = file.getAbsolutePath();
    
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    intent.putExtra("output", Uri.fromFile(file));
    // Request code 1 is the one onActivityResult handles.
    startActivityForResult(intent, 1);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putString("photoPath", photoPath);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.gallery_fragment_image_taker, null);
    preview = ((ImageView)view.findViewById(R.id.gallery_imageview));
    
    return view;
  }
}
