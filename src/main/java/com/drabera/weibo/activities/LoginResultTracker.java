/*
 * Listener for a login-screen request that does nothing but log, at info level under the tag
 * "Best".
 */
package com.drabera.weibo.activities;

import android.util.Log;

import com.drabera.mobile.android.frameworks.service.ResultListener;

final class LoginResultTracker implements ResultListener {

    final _2_LoginActivity activity;

    LoginResultTracker(_2_LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String jsonString) {
        Log.i("Best", "成功 = " + jsonString);
    }

    @Override
    public final void onError(String status, String code, String message) {
        // Status, code and message are concatenated directly, so "E", "500" and "y" are logged as
        // "E500y".
        Log.i("Best", "失败 = " + status + code + message);
    }
}
