/*
 * Starts the service layer when the app process launches. ServiceManager gets the application
 * context, which outlives any Activity, and then the VMRuntime heap settings are tuned.
 */
package com.drabera.mobile.android.frameworks.service.application;

import android.app.Application;

import com.drabera.mobile.android.frameworks.service.ServiceManager;

import dalvik.system.VMRuntime;

public class HNAApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceManager.init(getApplicationContext());

        VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
        VMRuntime.getRuntime().setMinimumHeapSize(6 * 1024 * 1024);
    }
}
