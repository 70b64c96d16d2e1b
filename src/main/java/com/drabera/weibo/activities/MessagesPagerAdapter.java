/*
 * Serves a fixed list of prebuilt Views as ViewPager pages. Each page's key object is the View
 * itself, which is added to the pager when the page is created and removed when it is destroyed.
 * No paging state is saved or restored.
 */
package com.drabera.weibo.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final public class MessagesPagerAdapter extends PagerAdapter {

    final MessagesActivity activity;
    /**
     * Every element must be a View, because each one is cast to View when it is added or removed.
     */
    public List items;

    public MessagesPagerAdapter(MessagesActivity activity, List items) {
        this.activity = activity;
        this.items = items;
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

    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page View itself as its
        // key.
        return view == object;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {

    }

    public final Parcelable saveState() {
        return null;
    }

    public final void startUpdate(View view) {

    }

}
