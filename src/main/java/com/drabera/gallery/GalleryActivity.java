/*
 * Gallery home screen. onCreate calls initContent, which sets the layout, shows the arc menu, adds
 * four menu items sharing one GalleryClickListener and loads the latest images. Each show method
 * sets the title and replaces the fragment in image_list_container, so only one list is visible at
 * a time. Subclasses such as AlbumImageActivity override initContent to skip the menu. The static
 * access$ helpers let other classes run the same switches on an activity instance.
 */
package com.drabera.gallery;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.drabera.gallery.widget.ArcMenu;
import com.drabera.weibo.activities.R;

public class GalleryActivity extends BaseActivity {
	protected void initContent() {
		setContentView(R.layout.gallery_ui_image_list);
		ArcMenu menu = (ArcMenu) findViewById(R.id.arcmenu);
		menu.setVisibility(View.VISIBLE);
		if (menu != null) {
			// The view ids given to addMenuItem are the only thing that tells the four items
			// apart, since all of them share this listener.
			GalleryClickListener listener = new GalleryClickListener(this);
			addMenuItem(menu, R.id.gallery_my_albums,
					R.drawable.gallery_arc_my_album, listener);
			addMenuItem(menu, R.id.gallery_hotest_albums,
					R.drawable.gallery_arc_hotest_album, listener);
			addMenuItem(menu, R.id.gallery_hotest_images,
					R.drawable.gallery_arc_hotest_image, listener);
			addMenuItem(menu, R.id.gallery_latest_images,
					R.drawable.gallery_arc_latest_image, listener);
		}
		// The latest-images list is what the screen shows before any menu choice.
		showLatestImages();
	}
	private void addMenuItem(ArcMenu menu, int viewID, int drawableID,
			View.OnClickListener listener) {
		TextView menuItem = new TextView(this);
		menuItem.setId(viewID);
		// The drawable goes in the top slot (left, top, right, bottom), so the icon sits above the
		// empty text.
		menuItem.setCompoundDrawablesWithIntrinsicBounds(0, drawableID, 0, 0);
		menu.addMenuItem(menuItem, listener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gallery_list_menu, menu);
		// Returning true shows the menu; AlbumImageActivity calls this and then adjusts items in
		// the inflated menu.
		return true;
	}

	// shows the hotest images
	static void access$2300(GalleryActivity activity) {
		activity.setTitle(R.string.gallery_hotest_images);
		// Replace removes the previous list fragment instead of stacking a second one.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.image_list_container, ImageListFragment.newHotestInstance())
				.commit();
	}

	final void showLatestImages() {
		setTitle(R.string.gallery_latest_images);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.image_list_container, ImageListFragment.newInstance())
				.commit();
	}

	// shows the hotest albums
	static void access$2400(GalleryActivity activity) {
		activity.setTitle(R.string.gallery_hotest_albums);
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.image_list_container, AlbumListFragment.newHotAlbums())
				.commit();
	}

	public final void showMyAlbums() {
		// show my albums
		setTitle(R.string.gallery_my_albums);
		// Uses type 1 of AlbumListFragment, so album opens and uploads started from there return
		// results that reload the list.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.image_list_container,
						AlbumListFragment.newMyAlbums()).commit();
	}
}
