/*
 * Serves a fixed list of prebuilt Views as the pages of the welcome ViewPager. Each page's key is
 * the View itself, which is added to the pager when the page is created and removed when it is
 * destroyed. No state is saved or restored.
 */
package com.drabera.weibo.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class WelcomePagerAdapter extends PagerAdapter {

    final Welcome_InstroduceActivity activity;
    /**
     * Every element must be a View, because each one is cast to View when it is added or removed.
     */
    public List items;

    public WelcomePagerAdapter(Welcome_InstroduceActivity activity, List items2) {
        this.activity = activity;
        items = items2;
    }

    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) items.get(position));
    }

    public final void finishUpdate(View view) {
    }

    public final int getCount() {
        return items.size();
    }

    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) items.get(position), 0);
        return items.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page View itself as its
        // key.
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    public final void startUpdate(View view) {

    }
}
