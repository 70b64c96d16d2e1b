/*
 * Runs on its own thread to remove cached data at one path. A file is deleted. For a directory,
 * each child path is passed to CacheCleaner.clearCache and the directory itself is kept.
 */
package com.drabera.weibo.helper;

import android.app.Activity;

import com.common.hna.network.LoadingUtil;

import java.io.File;

/**
 * 在后台线程中清除指定路径的缓存文件或文件夹
 */
 final class CacheClearThread extends Thread {
	/**
	 * Fixed at false, so neither progress toast is ever shown.
	 */
	private final boolean showToast = false;
	private final Activity activity;
	private final String cachePath;

	CacheClearThread(Activity myactivity, String path) {
		this.activity = myactivity;
		this.cachePath = path;
	}

	@Override
	public final void run() {
		if (showToast) {
			LoadingUtil.showToast(activity, "正在清除缓存...");
		}
		try {
			File file =new File(cachePath);
			if (file.exists()) {
				if (file.isFile()) {//如果是文件，直接删除
					file.delete();
				}else if (file.isDirectory()) {//否则是文件夹，对每个子文件或文件夹清除缓存
					File[] files = file.listFiles();
					// A null from listFiles throws here and is caught below, which ends the pass.
					for (int i = 0; i < files.length; i++) {
						String path = files[i].getAbsolutePath();//子文件或文件夹的路径
						CacheCleaner.clearCache(activity, path);
					}
				}
			}
			
			if (showToast) {
				LoadingUtil.showToast(activity, "清除缓存成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
