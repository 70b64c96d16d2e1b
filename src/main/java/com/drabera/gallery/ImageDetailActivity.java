/*
 * Hosts ImageDetailFragment for full-size images. The activity owns an ImageFetcher sized to the
 * screen's longest side, backed by a disk cache named "images", and exposes it through
 * getImageFetcher. Exit-early is toggled in onPause and onResume; the cache is flushed on pause
 * and closed on destroy. Back presses are swallowed while the fragment reports itself selected.
 */
package com.drabera.gallery;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.drabera.lib.image.DiskCache;
import com.drabera.lib.image.ImageFetcher;
import com.drabera.weibo.activities.R;

public class ImageDetailActivity extends BaseActivity {

	private ImageFetcher imageFetcher;
	/**
	 * Assigned only on first creation; after a recreation it stays null and back always uses the
	 * default.
	 */
	private Selectable backHandler;

	public final ImageFetcher getImageFetcher() {
		return this.imageFetcher;
	}

	@Override
	public void onBackPressed() {
		// Default back handling runs unless a handler exists and its isSelected() returns true.
		if (backHandler == null || !backHandler.isSelected())
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_ui_image_detail);
		// Fetch screen height and width, to use as our max size when loading images
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;
        // On a 1080x1920 screen this gives 1920, so one size fits both orientations.
        final int longest = (height > width ? height : width);

        // 创建缓存实例
        DiskCache cache = new DiskCache(this, "images");
        cache.initialize();
        imageFetcher = new ImageFetcher(this, longest);
        imageFetcher.addImageCache(getSupportFragmentManager(), cache);
        imageFetcher.disableImageFadeIn();
		// On a restore the fragment manager re-adds the saved fragment, so a second one is not
		// added here.
		if (savedInstanceState == null) {
			ImageDetailFragment fragment = new ImageDetailFragment();
			backHandler = fragment;
			fragment.setArguments(getIntent().getBundleExtra("ARG_param"));
			getSupportFragmentManager().beginTransaction()
		            .add(R.id.image_detail_container, fragment).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageFetcher.closeCache();
	}

	@Override
	protected void onPause() {
		super.onPause();
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		imageFetcher.setExitTasksEarly(false);
	}

}
