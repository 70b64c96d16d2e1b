// Stand-in for the maker's storage helper (com.drabera.lib.storage): picks the app's cache folder, written from its callers.
package com.drabera.lib.storage;

import java.io.File;

import android.content.Context;
import android.os.Environment;

public class StorageUtil {

	/**
	 * 缓存目录：外部存储已挂载且可写时用外部缓存目录，否则用内部缓存目录。
	 */
	public static File getCacheDirectory(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = context.getExternalCacheDir();
			if (dir != null && dir.canWrite()) {
				return dir;
			}
		}
		return context.getCacheDir();
	}
}
