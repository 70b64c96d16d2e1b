/*
 * Reacts to tab changes only for the tab id home, and only while a fragment tagged home exists.
 * When switching begins it shows the stored view and animates the large ask button toward the
 * small one; when the change completes it hides the view and animates the small button toward the
 * large one.
 */
package com.drabera.zhidao;

import android.view.View;

final class ZhidaoTabListener implements TabChangeListener {
    final ZhidaoActivity activity;
    private final View view;

    ZhidaoTabListener(ZhidaoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onTabSwitching(String tabId) {
        if (!"home".equals(tabId)) {
            return;
        }
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("home");
        if (fragment != null) {
            view.setVisibility(View.VISIBLE);
            ZhidaoUtils.animateToView(activity.askLargeButton, activity.askSmallButton);
        }
    }

    @Override
    public final void onTabChanged(String tabId) {
        if (!"home".equals(tabId)) {
            return;
        }
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("home");
        if (fragment != null) {
            view.setVisibility(View.GONE);
            ZhidaoUtils.animateToView(activity.askSmallButton, activity.askLargeButton);
        }
    }
}
