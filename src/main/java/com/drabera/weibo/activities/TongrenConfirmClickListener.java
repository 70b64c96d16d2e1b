/*
 * Confirms the filter dialog. The dialog is always closed, and only a non-empty input is saved as
 * filterFirst and then reloads tab 1.
 */
package com.drabera.weibo.activities;

import android.view.View;

import com.common.hna.network.StringUtils;

final class TongrenConfirmClickListener implements View.OnClickListener {

    final Tongren_ListActivity activity;

    TongrenConfirmClickListener(Tongren_ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.filterDialog.cancel();
        // If the input is empty or null, filterFirst keeps its old value and no tab reloads.
        if (!StringUtils.isEmpty(activity.filterDialog.getInputText())) {
            activity.filterFirst = activity.filterDialog.getInputText();
            activity.showTab(1);
        }
    }
}
