// Stand-in for the maker's image library (com.drabera.lib.image): the disk cache folder of ImageFetcher, written from its callers.
package com.drabera.lib.image;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

import android.content.Context;

import com.drabera.lib.storage.StorageUtil;

public class DiskCache {
	/** 每个缓存目录最多保留的字节数，flush 时裁剪 */
	private static final long MAX_BYTES = 20L * 1024 * 1024;

	final File dir;

	/**
	 * name 是应用缓存目录下的子目录名（"thumbs"、"images"）。
	 */
	public DiskCache(Context context, String name) {
		this.dir = new File(StorageUtil.getCacheDirectory(context), name);
	}

	/** 创建或打开缓存目录 */
	public void initialize() {
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
	}

	/** 同 initialize() */
	public void init() {
		initialize();
	}

	/** 某个地址在缓存里对应的文件（文件名为地址的 MD5） */
	File file(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return new File(dir, sb.toString());
		} catch (Exception e) {
			return new File(dir, String.valueOf(key.hashCode()));
		}
	}

	/** 超过上限时按最后使用时间删除最旧的文件 */
	void trim() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (int i = 0; i < files.length; i++) {
			total += files[i].length();
		}
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > MAX_BYTES; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}
}
