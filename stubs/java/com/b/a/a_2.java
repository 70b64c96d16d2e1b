// Stand-in for the obfuscated MQTT client library (com.b.a): the client, written from its callers; every call goes to Eclipse Paho 1.2.5.
package com.b.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

public class a_2 {
	private final String uri;
	private final MqttClientPersistence persistence;
	private MqttClient client;
	private af callback;

	a_2(String uri, MqttClientPersistence persistence) {
		this.uri = uri;
		this.persistence = persistence;
	}

	/** 连接 */
	public void a(String clientId, boolean cleanStart, short keepAlive) throws o {
		try {
			client = new MqttClient(uri, clientId, persistence);
			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(cleanStart);
			options.setKeepAliveInterval(keepAlive);
			if (callback != null) {
				client.setCallback(new PahoCallback(client, callback));
			}
			client.connect(options);
		} catch (MqttException e) {
			throw wrap(e);
		} catch (IllegalArgumentException e) {
			// 连接串或 clientId 不合法
			throw new o(e);
		}
	}

	/** 注册回调 */
	public void a(af cb) {
		this.callback = cb;
		if (client != null) {
			client.setCallback(new PahoCallback(client, cb));
		}
	}

	/** 是否已连接 */
	public boolean b() {
		return client != null && client.isConnected();
	}

	/** 订阅 */
	public void a(String[] topics, int[] qos) throws o {
		try {
			// Paho 会把服务器授予的 QoS 写回数组，传副本以免改动调用方的常量
			client.subscribe(topics, qos.clone());
		} catch (MqttException e) {
			throw wrap(e);
		}
	}

	/** 发布 */
	public void a(String topic, byte[] payload, int qos, boolean retained) throws o {
		try {
			client.publish(topic, payload, qos, retained);
		} catch (MqttException e) {
			throw wrap(e);
		}
	}

	/** 断开连接并释放客户端；只把存储错误抛出 */
	public void a() throws u {
		try {
			client.disconnect();
		} catch (MqttPersistenceException e) {
			throw new u(e);
		} catch (MqttException e) {
			// 已断开或已关闭时不用再强制断开（Paho 对已关闭的客户端强制断开会出错）
			if (client.isConnected()) {
				try {
					client.disconnectForcibly();
				} catch (MqttException ignored) {
				}
			}
		} finally {
			try {
				client.close();
			} catch (MqttException ignored) {
			}
		}
	}

	static o wrap(MqttException e) {
		if (e instanceof MqttPersistenceException) {
			return new u(e);
		}
		if (e.getReasonCode() == MqttException.REASON_CODE_CLIENT_NOT_CONNECTED) {
			return new r(e);
		}
		return new o(e);
	}

	/** 把 Paho 的回调转给 af */
	private static final class PahoCallback implements MqttCallback {
		private final MqttClient client;
		private final af cb;

		PahoCallback(MqttClient client, af cb) {
			this.client = client;
			this.cb = cb;
		}

		@Override
		public void connectionLost(Throwable cause) {
			// 旧客户端已断开，先关闭再通知（调用方会新建连接）
			try {
				client.close();
			} catch (MqttException ignored) {
			}
			cb.b();
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) {
			cb.a(message.getPayload());
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
		}
	}
}
