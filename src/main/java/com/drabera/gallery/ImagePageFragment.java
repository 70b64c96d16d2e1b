/*
 * One page of the detail pager: it shows a single image, loaded by URI into a PhotoView through
 * the hosting activity's ImageFetcher. The URI travels in the arguments built by newInstance.
 * ImagePagerAdapter sets the tap listener on the field directly after creation.
 */
package com.drabera.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.lib.image.ImageFetcher;
import com.drabera.lib.photoview.OnViewTapListener;
import com.drabera.lib.photoview.PhotoView;
import com.drabera.weibo.activities.R;

public final class ImagePageFragment extends Fragment {
    protected String imageUri;
    private ImageFetcher imageLoader;
    /**
     * Set by ImagePagerAdapter.getItem right after newInstance; it is not stored in the arguments
     * bundle.
     */
    OnViewTapListener tapListener;

    public static ImagePageFragment newInstance(final String imageUri) {
        final ImagePageFragment f = new ImagePageFragment();
        final Bundle args = new Bundle();
        args.putString("EXTRA_image_uri", imageUri);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageUri = getArguments().getString("EXTRA_image_uri");
        // The host must be an ImageDetailActivity, or this cast throws; every page shares that
        // activity's fetcher.
        this.imageLoader = ((ImageDetailActivity) getActivity()).getImageFetcher();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied here.
        final View v = inflater.inflate(R.layout.gallery_fragment_viewimage, null);
        final PhotoView imageView = (PhotoView) v.findViewById(R.id.photoview);
        imageView.a(tapListener);
        imageView.a();
        imageLoader.loadImage(imageUri, imageView);
        return v;
    }
}
