// Stand-in for the iFlytek voice SDK (com.iflytek.b): parameter defaults, written from its callers in com.iflytek.msc.a.
package com.iflytek.b;

public class b {
	/** 布尔参数的默认值 */
	public static final boolean a_3 = false;
}
