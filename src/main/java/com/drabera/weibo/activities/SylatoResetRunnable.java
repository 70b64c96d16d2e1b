/*
 * Clears the static DragState.swapping flag when it runs; because the flag is static, every user
 * of DragState sees the change.
 */
package com.drabera.weibo.activities;

import com.sylato.custom.DragState;

final class SylatoResetRunnable implements Runnable {

    final _3_SylatoLauncher launcher;

    SylatoResetRunnable(_3_SylatoLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        DragState.swapping = false;
    }
}
