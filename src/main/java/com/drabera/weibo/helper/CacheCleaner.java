// Stand-in for the app's helper com.drabera.weibo.helper.CacheCleaner: written from its callers.
package com.drabera.weibo.helper;

import android.app.Activity;

import java.io.File;

/**
 * 清除缓存：内存中的图片，以及缓存文件
 */
public final class CacheCleaner {

	/**
	 * 释放内存中缓存的图片（内存不足时调用）
	 */
	public static void clean() {
		ImageCache.recycleAll();
		// The collection is only requested after the cached bitmaps are recycled.
		System.gc();
	}

	/**
	 * 在后台线程中清除指定路径的缓存文件或文件夹
	 */
	public static void clearCache(Activity activity, String path) {
		// A new thread is started on each call, and this method returns at once.
		new CacheClearThread(activity, path).start();
	}

	/**
	 * 删除文件夹中的文件，文件夹本身保留
	 */
	public static void clearDirectory(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		// listFiles gives null when the path is not a readable folder, and then nothing is
		// deleted.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					// A subfolder is emptied first because File.delete fails on a non-empty
					// folder.
					clearDirectory(files[i].getAbsolutePath());
				}
				files[i].delete();
			}
		}
	}
}
