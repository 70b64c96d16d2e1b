/*
 * Gives a fresh thread its own Looper so a long Toast can be shown from the reporter's context.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.os.Looper;
import android.widget.Toast;

/**
 * 崩溃提示线程：在等待退出的3秒内用Toast提示用户
 */
final class CrashThread extends Thread {

	final CrashReporter reporter;

	CrashThread(CrashReporter crashReporter) {
		reporter = crashReporter;
	}

	@Override
	public final void run() {
		// Toast需要Looper，崩溃线程本身不能再用
		Looper.prepare();
		Toast.makeText(reporter.context, "程序出现异常，即将退出", Toast.LENGTH_LONG).show();
		// loop() keeps this thread servicing its queue and does not return until the looper quits.
		Looper.loop();
	}
}
