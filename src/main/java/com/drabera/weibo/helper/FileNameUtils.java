// Stand-in for the app's helper com.drabera.weibo.helper.FileNameUtils: written from its caller (ImageZoomViewActivity).
package com.drabera.weibo.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存图片用的文件名
 */
public final class FileNameUtils {

	/** 按时间生成文件名（不含扩展名） */
	public static String generateFileName() {
		// Names have millisecond precision, so two calls in the same millisecond give the same
		// name.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}
}
