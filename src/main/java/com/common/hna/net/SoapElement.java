/*
 * One header node of a SOAP request, written by toString as an opening tag, the value and a
 * closing tag. An empty encoding means plain text with angle brackets escaped; any other encoding
 * is passed with the value to AesCrypto.encrypt.
 */
package com.common.hna.net;

import com.common.hna.network.AesCrypto;

/**
 * 用于构造SOAP请求中的节点
 */
final class SoapElement {
		
		final NetRequest owner;
		
		/** 节点名称 */
		String tagName;
		
		/** 节点值 */
		String value;
		
		/** 
		 * 编码方式,如果encoding编码不为空，那么代表是加密方法. 
		 */
		String encoding;

		public SoapElement(NetRequest msg, String name, String value, String encode) {
			owner = msg;
			this.tagName = name;
			this.value = value;
			this.encoding = encode;
		}
		
		@Override
		public final String toString() {
			// Only the exact empty string skips encryption. For example, tag X with value a<b and
			// empty encoding gives <X>a&lt;b</X>.
			if ("".equals(encoding)) {
				/** 
				 * 不加密，只转义节点值中的 < 和 >
				 */
				String value2 = value;
				return "<" + tagName + ">" + value2.replace("<", "&lt;").replace(">", "&gt;") + "</" + tagName + ">";
			} else {
				/** 
				 * 使用 encoding 对节点值进行加密
				 */
				return "<" + tagName + ">" + AesCrypto.encrypt(value, encoding) + "</" + tagName + ">";
			}
		}
		
	}
