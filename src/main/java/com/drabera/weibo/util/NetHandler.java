// Stand-in for the app's helper com.drabera.weibo.util.NetHandler: written from its caller (InfluenceAdapter).
package com.drabera.weibo.util;

import com.drabera.weibo.helper.CacheCleaner;

/**
 * 内存不足时释放图片内存
 */
public final class NetHandler {

	/**
	 * Delegates entirely to CacheCleaner.clean; the class keeps no state of its own.
	 */
	public static void releaseMemory() {
		CacheCleaner.clean();
	}
}
