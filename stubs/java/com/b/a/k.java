// Stand-in for the obfuscated MQTT client library (com.b.a): client factory, written from its callers; hands off to Eclipse Paho.
package com.b.a;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class k {

	/**
	 * 创建客户端。连接串为 "tcp://host@port"，Paho 需要 "tcp://host:port"。
	 * Paho 的客户端要等 connect 拿到 clientId 后才创建；persistence 为 null 时用内存存储。
	 */
	public static a_2 a(String conn, Object persistence) throws o {
		int at = conn.lastIndexOf('@');
		String uri = at < 0 ? conn : conn.substring(0, at) + ":" + conn.substring(at + 1);
		MqttClientPersistence store = persistence == null ? new MemoryPersistence() : (MqttClientPersistence) persistence;
		return new a_2(uri, store);
	}
}
