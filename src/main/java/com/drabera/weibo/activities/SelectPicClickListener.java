/*
 * Click listener tied to the picture selection activity. Its onClick body is empty, so clicks
 * trigger nothing here.
 */
package com.drabera.weibo.activities;

import android.view.View;

final class SelectPicClickListener implements View.OnClickListener {

    final SelectPicPopupWindowActivity activity;

    SelectPicClickListener(SelectPicPopupWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }

}
