/*
 * Applies the choice made in the hot topic sort dialog. The chosen index goes into sortIndex, its
 * label is shown on sortButton, and createTopicView rebuilds the topics in the new order.
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

final class HotTopicSortDialogListener implements DialogInterface.OnClickListener {

    final Weibo_HotTopicListActivity activity;

    HotTopicSortDialogListener(Weibo_HotTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only indexes 0 to 2 are handled, so sortLabels needs at least three entries; any other
        // index leaves the sort unchanged.
        switch (which) {
            case 0:
                activity.sortIndex = 0;
                activity.sortButton.setText(activity.sortLabels[0]);
                activity.createTopicView();
                break;
            case 1:
                activity.sortIndex = 1;
                activity.sortButton.setText(activity.sortLabels[1]);
                activity.createTopicView();
                break;
            case 2:
                activity.sortIndex = 2;
                activity.sortButton.setText(activity.sortLabels[2]);
                activity.createTopicView();
                break;
        }
    }

}
