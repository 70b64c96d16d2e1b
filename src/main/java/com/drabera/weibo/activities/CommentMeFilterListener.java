/*
 * Handles a choice from a two-item dialog on the comment list screen. The chosen index sets the
 * option label to the matching tab title and switches the activity to that tab.
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

final class CommentMeFilterListener implements DialogInterface.OnClickListener {
    final CommentMeListActivity activity;

    CommentMeFilterListener(CommentMeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Indices other than 0 and 1 do nothing. tabTitles needs at least two entries.
        switch (which) {
            case 0:
                activity.optionTextView.setText(activity.tabTitles[0]);
                activity.showTab(0);
                break;
            case 1:
                activity.optionTextView.setText(activity.tabTitles[1]);
                activity.showTab(1);
                break;
        }
    }
}
