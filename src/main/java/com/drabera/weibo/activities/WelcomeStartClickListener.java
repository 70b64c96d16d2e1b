/*
 * Any click on the bound view calls the introduction activity's static startLogin and passes that
 * activity to it.
 */
package com.drabera.weibo.activities;

import android.view.View;

final class WelcomeStartClickListener implements View.OnClickListener {

    final Welcome_InstroduceActivity activity;

    WelcomeStartClickListener(Welcome_InstroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Welcome_InstroduceActivity.startLogin(activity);
    }
}
