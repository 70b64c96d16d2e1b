/*
 * Click handler for one tab of the main tab screen. It switches the shared tabHost to its index.
 * If that tab was already marked selected, it refreshes the embedded page. selectTab then updates
 * the selection state.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final HnaWeibo_MainTabActivity activity;
    private final int index;

    TabClickListener(HnaWeibo_MainTabActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        HnaWeibo_MainTabActivity.tabHost.setCurrentTab(index);
        // Clicking the already selected tab refreshes its page
        if (activity.tabSelected[index]) {
            Activity targetActivity = activity.getLocalActivityManager().getActivity(String.valueOf(index));
            // The page is found by the tab index as a string id. Pages of other types are not
            // refreshed.
            if (targetActivity instanceof HomePageActivity) {
                ((HomePageActivity) targetActivity).refreshList();
            } else if (targetActivity instanceof MessagesActivity) {
                ((MessagesActivity) targetActivity).refreshCurrentPage();
            } else if (targetActivity instanceof PersonalHomePageActivity) {
                ((PersonalHomePageActivity) targetActivity).loadData();
            }
        }
        HnaWeibo_MainTabActivity.selectTab(activity, index);
    }
}
