/*
 * Feeds HomeFragment's qaItems to the pager: the page count is the list size, and each page is a
 * new QaItemFragment built from the entry at that position, cast to Contact.
 */
package com.drabera.zhidao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drabera.zhidao.model.Contact;

final class QaPagerAdapter extends FragmentPagerAdapter {
    final HomeFragment fragment;

    QaPagerAdapter(HomeFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.qaItems.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return QaItemFragment.newInstance((Contact) fragment.qaItems.get(position));
    }
}
