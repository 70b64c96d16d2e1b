/*
 * Moves the home pager forward one page on click and does nothing on the last page; with 5 pages
 * and index 4 current, 4 + 1 < 5 fails and the pager stays.
 */
package com.drabera.zhidao;

import android.view.View;

final class NextQuestionClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NextQuestionClickListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int currentItem = fragment.viewPager.getCurrentItem();
        int pageCount = fragment.viewPager.getAdapter().getCount();
        if (currentItem + 1 < pageCount) {
            fragment.viewPager.setCurrentItem(currentItem + 1);
        }
    }
}
