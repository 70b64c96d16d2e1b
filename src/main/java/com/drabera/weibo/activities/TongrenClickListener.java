/*
 * Click listener for the Tongren list screen that calls e() on the activity's slidingMenu,
 * whichever view was clicked.
 */
package com.drabera.weibo.activities;

import android.view.View;

final class TongrenClickListener implements View.OnClickListener {

    final Tongren_ListActivity activity;

    TongrenClickListener(Tongren_ListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.slidingMenu.e();
    }
}
