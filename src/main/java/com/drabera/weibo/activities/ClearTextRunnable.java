/*
 * Clears the search box of the activity that is reached through the held SearchRunnable; setText
 * must run on the UI thread.
 */
package com.drabera.weibo.activities;

final class ClearTextRunnable implements Runnable {

    final SearchRunnable runnable;

    ClearTextRunnable(SearchRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.activity.searchEdit.setText("");
    }
}
