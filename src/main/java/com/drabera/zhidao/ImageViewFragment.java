/*
 * Shows one full image inside an XFragmentActivity, taken either from a URI or from a bitmap
 * passed in the arguments. Each static starter packs one of the two into the argument bundle.
 * onCreate reads them back and builds a disk-backed fetcher, and onCreateView picks the source. A
 * URI, when present, wins over the bitmap.
 */
package com.drabera.zhidao;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabera.lib.image.DiskCache;
import com.drabera.lib.image.ImageFetcher;
import com.drabera.weibo.activities.R;

public class ImageViewFragment extends Fragment {
	private static final String EXTRA_IMAGE_URI = "EXTRA_image_uri";
	private static final String EXTRA_IMAGE_BITMAP = "EXTRA_image_bitmap";
	
	private ImageFetcher imageLoader;
	
	protected String imageUri;
	protected Bitmap bitmap;
	
	/**
	 * The bitmap travels as a Parcelable inside the launch arguments rather than being fetched
	 * later.
	 */
	public static void startWithBitmap(Context context, Bitmap bitmap) {
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_IMAGE_BITMAP, bitmap);
		XFragmentActivity.start(context, ImageViewFragment.class, args);
	}
	
	public static void startWithUri(Context context, String uri) {
		Bundle args = new Bundle();
		args.putString(EXTRA_IMAGE_URI, uri);
		XFragmentActivity.start(context, ImageViewFragment.class, args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the fragment was started with a bitmap; onCreateView uses this null to choose
		// the bitmap path.
		imageUri = getArguments().getString(EXTRA_IMAGE_URI, null);
		
		FragmentActivity activity = getActivity();
		
		DiskCache diskCache = new DiskCache(activity, "images");
		// The cache is initialised before it is handed to the fetcher on the next lines.
		diskCache.init();
		
		ImageFetcher loader = new ImageFetcher(activity, 1280);
		loader.setImageCache(activity.getSupportFragmentManager(), diskCache);
		this.imageLoader = loader;
		
		// The bitmap is read only when no URI was given, so a bundle holding both shows the URI's
		// image.
		if (imageUri == null) {
			bitmap = getArguments().getParcelable(EXTRA_IMAGE_BITMAP);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(getString(R.string.zd_view_image));
		View v = inflater.inflate(R.layout.zd_fragment_viewimage, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.zd_image);
		if (imageUri != null) {
			imageLoader.loadImage(imageUri, imageView);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		return v;
	}
		
}
