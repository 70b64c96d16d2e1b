/*
 * Runs HomePageDataLoader.load for the home page on its own thread. As a Thread, each instance can
 * be started only once.
 */
package com.drabera.weibo.activities;

import com.drabera.weibo.api.HomePageDataLoader;

final class HomePageLoadThread extends Thread {
    final HomePageActivity activity;

    HomePageLoadThread(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomePageDataLoader.load(activity);
    }
}
