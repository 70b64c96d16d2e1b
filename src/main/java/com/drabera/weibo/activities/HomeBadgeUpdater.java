/*
 * Adds a count to the badge number held in app2 and makes the badge visible. It changes views, so
 * it must run on the UI thread.
 */
package com.drabera.weibo.activities;

import android.view.View;

final class HomeBadgeUpdater implements Runnable {
    final HomePageActivity activity;
    private final int count;

    HomeBadgeUpdater(HomePageActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void run() {
        // Example: a badge at 3 with count 2 shows "5".
        int total = activity.app2.getCount() + count;
        activity.app2.getView().setVisibility(View.VISIBLE);
        activity.app2.getView().setText(String.valueOf(total));
    }
}
