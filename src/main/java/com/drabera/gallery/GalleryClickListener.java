/*
 * Routes clicks on the four gallery buttons to the matching GalleryActivity action, chosen by the
 * clicked view's id. Two actions are called on the activity directly and two through static
 * methods that take it; a click from any other view does nothing.
 */
package com.drabera.gallery;

import android.view.View;

import com.drabera.weibo.activities.R;

final class GalleryClickListener
  implements View.OnClickListener
{
  final GalleryActivity activity;

  GalleryClickListener(GalleryActivity galleryActivity)
  {
    activity = galleryActivity;
  }

  public final void onClick(View view)
  {
    if (view.getId() == R.id.gallery_latest_images)
      activity.showLatestImages();
    else if (view.getId() == R.id.gallery_hotest_images)
      GalleryActivity.access$2300(activity);
    else if (view.getId() == R.id.gallery_hotest_albums)
      GalleryActivity.access$2400(activity);
    else if (view.getId() == R.id.gallery_my_albums)
      activity.showMyAlbums();
  }
}
