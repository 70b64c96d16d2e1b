// Stand-in for the maker's common library class com.common.hna.network.DateUtils2: written from its callers
// (HomePageActivity, HomeListPage).
package com.common.hna.network;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public final class DateUtils2 {

	/** 格式 yyyy-MM-dd HH:mm:ss */
	public static String formatDate(Date date) {
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads. It uses the default locale and time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
