/*
 * When a drag starts on the launcher, passes the drag start point id to
 * LauncherStorage.animateCount, along with the launcher and its pageText field.
 */
package com.drabera.weibo.activities;

import com.sylato.custom.OnDragStartListener;
import com.sylato.util.LauncherStorage;

final class SylatoLauncherListener implements OnDragStartListener {

    final _3_SylatoLauncher launcher;

    SylatoLauncherListener(_3_SylatoLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onDragStart(int dragStartPointId) {
        LauncherStorage.animateCount(launcher, dragStartPointId,
                launcher.pageText);
    }
}
