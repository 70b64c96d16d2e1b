// Stand-in for the maker's image library (com.drabera.lib.image): down-sampling bitmap decoder, written from its callers.
package com.drabera.lib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

	/**
	 * 按 w x h 缩小采样解码，失败返回 null。
	 * cache 为空时 path 是文件路径；不为空时 path 是图片地址，解码它在缓存里的文件。
	 */
	public static Bitmap decodeFile(String path, int w, int h, DiskCache cache) {
		if (path == null) {
			return null;
		}
		String file = cache == null ? path : cache.file(path).getPath();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		// 采样率取 2 的幂，解码后两边都不小于要求的尺寸
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, opts);
	}

	/** 同 decodeFile() */
	public static Bitmap decode(String path, int w, int h, DiskCache cache) {
		return decodeFile(path, w, h, cache);
	}
}
