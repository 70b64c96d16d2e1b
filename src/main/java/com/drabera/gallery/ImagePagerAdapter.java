/*
 * Feeds the detail pager one ImagePageFragment per photo in the fragment's list, and gives each
 * page a tap listener that toggles the action bar.
 */
package com.drabera.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drabera.gallery.model.Photo;

final class ImagePagerAdapter extends FragmentPagerAdapter {
    final ImageDetailFragment fragment;
    public ImagePagerAdapter(ImageDetailFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // The page count follows images, so images must be filled before the adapter is set.
        return fragment.images.size();
    }

    @Override
    public final Fragment getItem(final int position) {
        fragment.getActivity();
        String url = ((Photo) fragment.images.get(position)).getImageUrl();
        // From here on, fragment names the new page rather than the field.
        final Fragment fragment = ImagePageFragment.newInstance(url);
        ((ImagePageFragment)fragment).tapListener = new ImageTapListener(this);
        return fragment;
    }

}
