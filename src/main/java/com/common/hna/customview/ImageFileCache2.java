/*
 * Keeps images as JPEG files in one fixed folder on external storage, each file named after the
 * last path segment of its URL. saveBitmap writes there only when at least 30 MB are free, and the
 * static loadBitmap reads back through the same toFileName mapping, so both must use it for a URL
 * to round-trip.
 */
package com.common.hna.customview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageFileCache2 {

	public int maxCacheBytes = 500000;
	/**
	 * Bytes in one megabyte, used to turn the free space into MB.
	 */
	private int bytesPerMb = 1048576;

	/**
	 * Decodes the file cached for a URL at full size; BitmapFactory gives null when no such file
	 * exists or it can't be decoded.
	 */
	public static Bitmap loadBitmap(String paramString) {
		String path = new StringBuilder(
				String.valueOf("/sdcard/HNAWeiboSourceCache/")).append(
				toFileName(paramString)).toString();
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = false;
		BitmapFactory.decodeFile(path, localOptions);
		localOptions.inSampleSize = 1;
		return BitmapFactory.decodeFile(path, localOptions);
	}

	private static String toFileName(String url) {
		int i = url.lastIndexOf("/");
		url = url.substring(i + 1);
		url = url.replace("\\", "");
		return url.replace("/", "");
	}

	public final void saveBitmap(Bitmap bitmap, String url) {
		File file = new File("/sdcard/HNAWeiboSourceCache/");

		if (!file.exists()) {
			file.mkdir();
		}

		if (bitmap != null) {
			int i;
			StatFs statfs;
			statfs = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			// free space on external storage, in MB
			i = (int) ((double) statfs.getAvailableBlocks()
					* (double) statfs.getBlockSize() / (double) bytesPerMb);
			// Saves only with at least 30 MB free; e.g. 8000 free blocks of 4096 bytes is 32768000
			// / 1048576 = 31.25 MB, so the image is written.
			if (30 <= i) {
				String fileName = toFileName(url);
				file = new File(
						(new StringBuilder(
								String.valueOf("/sdcard/HNAWeiboSourceCache/")))
								.append(fileName).toString());
				try {
					file.createNewFile();
					OutputStream outputstream = new FileOutputStream(file);
					// An existing file of the same name is overwritten, since the output stream
					// starts at length zero.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputstream);
					outputstream.flush();
					outputstream.close();
					System.out.println((new StringBuilder("save image: ")).append(url)
							.toString());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Log.w("ImageFileCache", (new StringBuilder("save image failed"))
							.append(url).toString());
					Log.w("ImageFileCache", "FileNotFoundException");
				} catch (IOException e) {
					e.printStackTrace();
					Log.w("ImageFileCache", (new StringBuilder("save image failed"))
							.append(url).toString());
					Log.w("ImageFileCache", "IOException");
				}
			}
		}
	}
}
