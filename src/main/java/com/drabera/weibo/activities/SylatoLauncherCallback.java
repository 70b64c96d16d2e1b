/*
 * Handles the launcher's version check reply. When the response is a CheckVersionRequest, its
 * version goes to the launcher's static showUpgradeDialog. A null response or any other type is
 * ignored, because instanceof is false for them.
 */
package com.drabera.weibo.activities;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.api2.CheckVersionRequest;

final class SylatoLauncherCallback implements ResultCallback {

    final _3_SylatoLauncher launcher;

    SylatoLauncherCallback(_3_SylatoLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onResult(XmlResponse response) {
        if (response instanceof CheckVersionRequest) {
            _3_SylatoLauncher.showUpgradeDialog(launcher, ((CheckVersionRequest) response)
                    .getVersion());
        }
    }
}
