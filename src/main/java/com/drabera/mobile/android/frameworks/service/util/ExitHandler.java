/*
 * Handler holding the CrashReporter: a message whose what is 0 ends the process through exitApp,
 * and any other value is ignored.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.os.Handler;
import android.os.Message;

/**
 * 异常捕获处理Handler
 *
 */
final class ExitHandler extends Handler {
	
    final CrashReporter reporter;
    
    ExitHandler(CrashReporter crashReporter) {
    	reporter = crashReporter;
	}
    
    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 0:
        	reporter.exitApp();
            break;
        default:
            break;
        }
        return;
    }
    
}
