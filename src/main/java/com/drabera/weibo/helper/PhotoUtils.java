// Stand-in for the app's helper com.drabera.weibo.helper.PhotoUtils: written from its callers
// (CommentActivity, EditPerInfoActivity).
package com.drabera.weibo.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照和选择图片
 */
public final class PhotoUtils {

	/**
	 * 照片文件名（不含扩展名），按时间生成
	 */
	public static String createPictureName() {
		// Names are unique only to the millisecond: two calls within the same millisecond return
		// the same name.
		return "photo_" + System.currentTimeMillis();
	}

	/**
	 * 拍照：照片存到 <filesDir>/<name>.jpg，相机程序经 FileProvider 得到写这一个文件的授权
	 */
	public static Intent createCameraIntent(Activity activity, String name) throws IOException {
		// Opening and closing creates an empty file in the app's private files dir before the
		// camera writes to it.
		FileOutputStream out = activity.openFileOutput(name + ".jpg", Context.MODE_PRIVATE);
		out.close();
		File file = new File(activity.getFilesDir(), name + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The authority must match a FileProvider declared for the app whose paths cover the files
		// dir, or getUriForFile throws IllegalArgumentException.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".photos", file));
		// The write grant lets the camera app write this one content URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return intent;
	}

	/**
	 * 从相册选择图片
	 */
	public static Intent createPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * 按大小缩小后读取图片
	 */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight in ops, which
		// calculateSampleSize then reads.
		BitmapFactory.decodeFile(path, ops);
		ops.inSampleSize = BitmapUtils.calculateSampleSize(ops);
		ops.inJustDecodeBounds = false;
		// A sample size of 2 decodes a 4000 by 3000 image at 2000 by 1500; decodeFile returns null
		// if the file cannot be decoded.
		return BitmapFactory.decodeFile(path, ops);
	}
}
