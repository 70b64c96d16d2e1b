// Stand-in for the obfuscated MQTT client library (com.b.a): the simple callback, written from its callers.
package com.b.a;

public interface af {

	/** 收到订阅主题上的消息（只有内容） */
	void a(byte[] payload);

	/** 连接丢失 */
	void b();
}
