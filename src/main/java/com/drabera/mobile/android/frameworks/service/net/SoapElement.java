/*
 * Renders one XML element as text, AES-encrypting the value with key when key is non-empty; name
 * and value are inserted without escaping.
 */
package com.drabera.mobile.android.frameworks.service.net;

import com.drabera.mobile.android.frameworks.service.crypto.AesUtil;
import com.drabera.mobile.android.frameworks.service.util.SystemUtil;

final class SoapElement {

	// 节点名
	String name;

	// 节点值
	String value;

	// 节点值加密用的key，为空即不加密
	String key;

	@Override
	public final String toString() {
		if (SystemUtil.isEmpty(key)) {
			return "<" + name + ">" + value + "</" + name + ">";
		} else {
			return "<" + name + ">" + AesUtil.encrypt(value, key) + "</" + name
					+ ">";
		}
	}

}
