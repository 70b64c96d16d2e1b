/*
 * Applies the choice made in the influence sort dialog. The chosen index goes into sortIndex, its
 * label goes on sortButton, and showTab reloads whichever tab is current so that it uses the new
 * order.
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

final class InfluenceSortDialogListener implements DialogInterface.OnClickListener {

    final Weibo_InfluenceActivity activity;

    InfluenceSortDialogListener(Weibo_InfluenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only indexes 0 to 2 are handled, so sortLabels needs at least three entries; any other
        // value leaves the sort and the tab as they were.
        switch (which) {
            case 0:
                activity.sortIndex = 0;
                activity.sortButton.setText(activity.sortLabels[0]);
                activity.showTab(activity.currentTab);
                break;
            case 1:
                activity.sortIndex = 1;
                activity.sortButton.setText(activity.sortLabels[1]);
                activity.showTab(activity.currentTab);
                break;
            case 2:
                activity.sortIndex = 2;
                activity.sortButton.setText(activity.sortLabels[2]);
                activity.showTab(activity.currentTab);
                break;
        }
    }
}
