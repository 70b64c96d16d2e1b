/*
 * Applies a choice from a four-item menu dialog on the home page. The chosen index sets the title
 * view to the matching entry in titles and switches to that page.
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

final class HomePageMenuListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    HomePageMenuListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Indices 0 to 3 are handled the same way. titles needs at least four entries, and any
        // other index leaves the title and page unchanged.
        switch (which) {
            case 0:
                activity.titleView.setText(activity.titles[0]);
                HomePageActivity.selectPage(activity, 0);
                break;
            case 1:
                activity.titleView.setText(activity.titles[1]);
                HomePageActivity.selectPage(activity, 1);
                break;
            case 2:
                activity.titleView.setText(activity.titles[2]);
                HomePageActivity.selectPage(activity, 2);
                break;
            case 3:
                activity.titleView.setText(activity.titles[3]);
                HomePageActivity.selectPage(activity, 3);
                break;
        }
    }
}
