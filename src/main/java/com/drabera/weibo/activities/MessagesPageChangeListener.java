/*
 * Keeps the messages screen in step with its pager. When a page is selected, it highlights the
 * matching tab, records that page's embedded activity as current, and asks it to refresh.
 */
package com.drabera.weibo.activities;

import android.support.v4.view.ViewPager;

import com.drabera.weibo.subview.Message_BaseActivity;

public final class MessagesPageChangeListener implements ViewPager.OnPageChangeListener {
    final MessagesActivity activity;

    public MessagesPageChangeListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.selectTab(position);
        // Embedded activities are looked up by the position as a string id. Each page must be
        // registered under that id as a Message_BaseActivity, or the cast fails.
        activity.currentPage = (Message_BaseActivity) activity.activityManager.getActivity(String.valueOf(position));
        ((Message_BaseActivity) activity.activityManager.getActivity(String.valueOf(position))).onDataRefresh();
    }
}
