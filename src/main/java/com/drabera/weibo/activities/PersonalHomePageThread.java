/*
 * Runs activity.onRefresh on its own thread. Any Exception it throws is printed and then the
 * thread ends.
 */
package com.drabera.weibo.activities;

final class PersonalHomePageThread extends Thread {

    final PersonalHomePageActivity activity;

    PersonalHomePageThread(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            activity.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
