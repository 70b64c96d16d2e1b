// Stand-in for the iFlytek voice SDK (com.iflytek.b): session parameters (key=value), written from its callers in com.iflytek.msc.a.
package com.iflytek.b;

import java.util.HashMap;

public class a {
	private final HashMap<String, String> values = new HashMap<String, String>();

	/** 复制一份参数 */
	public a b() {
		a copy = new a();
		copy.values.putAll(values);
		return copy;
	}

	/** 取布尔参数，没有时返回默认值 */
	public boolean a(String key, boolean def) {
		String v = values.get(key);
		return v == null ? def : Boolean.parseBoolean(v);
	}

	/** 取整数参数，没有时返回默认值 */
	public int a(String key, int def) {
		String v = values.get(key);
		return v == null ? def : Integer.parseInt(v);
	}
}
