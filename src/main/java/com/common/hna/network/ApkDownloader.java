/*
 * Holds the state of one APK download shared by its helpers: DownloadRunnable fills totalBytes and
 * downloadedBytes on a background thread and sends codes to DownloadHandler, which drives the
 * progress dialog and opens the installer, while CancelableProgressDialog sets cancelled to stop
 * the copy loop. The constructor fixes the folder and file path, then startDownload shows the
 * dialog and starts the thread.
 */
package com.common.hna.network;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import com.common.hna.customview.LoadingDialog2;

import java.io.File;

public final class ApkDownloader {

	String downloadUrl;
	String apkPath;
	String cacheDir;
	Activity activity;
	boolean cancelled = false;
	LoadingDialog2 progressDialog;
	long totalBytes;
	int downloadedBytes;
	Handler handler = new DownloadHandler(this);
	private Thread downloadThread;
	private Runnable downloadRunnable = new DownloadRunnable(this);

	public ApkDownloader(Activity context, String url) {
		activity = context;
		downloadUrl = url;

		// download folder named after the package on external storage
		String path = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File appFile = new File(Environment.getExternalStorageDirectory(),
					context.getPackageName());
			if (!appFile.exists()) {
				if (appFile.mkdirs()) {
					path = appFile.getAbsolutePath();
				}
			} else {
				path = appFile.toString();
			}
		}
		cacheDir = path;

		// With an empty URL apkPath stays null; otherwise it is cacheDir plus the URL's last
		// segment, e.g. ".../app.apk" gives cacheDir + "/app.apk".
		if (!StringUtils.isEmpty(url)) {
			int i = url.lastIndexOf("/");
			String s2 = url.substring(i + 1);
			apkPath = (new StringBuilder(String.valueOf(cacheDir))).append("/")
					.append(s2).toString();
		}
	}

	public final void startDownload(String title) {
		progressDialog = new CancelableProgressDialog(this, activity, title,
				"yes", true, true);
		progressDialog.show();
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}
}
