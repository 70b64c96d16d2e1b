/*
 * Forwards a choice from a two-item dialog on the mention list to selectOption on the activity.
 * Any index other than 0 or 1 is ignored.
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

final class MentionMeDialogListener implements DialogInterface.OnClickListener {
    final MentionMeListActivity activity;

    MentionMeDialogListener(MentionMeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.selectOption(0);
                break;
            case 1:
                activity.selectOption(1);
                break;
        }
    }
}
