// Replacement backend (test side): the plain stand-in for the push server that sends pushes and MDM commands
// to devices through the MQTT broker (Backend, port 1888). It publishes to a device topic ("<token>_<pkg>")
// the envelope the client parses (evdalix push.b.PushParser: <PushID>, <PushType> pushmsg|mdmcmd, <MsgContent>
// = Base64 of UTF-8 text, read by PushMessageClientService), and records what devices publish on
// HNAGroupPush/# (connect feedback, online status, receipts, keep-alive). It also records the broker's
// subscriptions, and can drop a client or stop and restart the broker (a lost connection, a server outage).
package backend;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class PushServer {

	/** 设备发布的主题 */
	public static final String FEEDBACK_TOPIC = "HNAGroupPush/feedback";
	public static final String STATUS_TOPIC = "HNAGroupPush/status";
	public static final String KEEPALIVE_TOPIC = "HNAGroupPush/keepalive";

	private static final String CLIENT_ID = "push-server";

	private static MqttClient client;

	/** broker 上的订阅记录：每次订阅一条 "clientId 主题" */
	private static final List subscriptions = new ArrayList();
	private static Subscriptions watcher;
	/** 装着 watcher 的 broker（Backend 重启后是新的一个） */
	private static Object watched;

	/** 主题 → 收到的内容（文本） */
	private static final Map received = new HashMap();

	private PushServer() {
	}

	/** 连上 broker 并订阅设备发布的主题；已连上时什么也不做 */
	public static synchronized void start() {
		if (watched != Backend.broker()) {
			if (watcher == null) {
				watcher = new Subscriptions();
			}
			Backend.broker().addInterceptHandler(watcher);
			watched = Backend.broker();
		}
		if (client != null && client.isConnected()) {
			return;
		}
		try {
			if (client != null) {
				client.close();
			}
			client = new MqttClient("tcp://" + Backend.HOST + ":" + Backend.MQTT_PORT, CLIENT_ID, new MemoryPersistence());
			client.setCallback(new Recorder());
			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(true);
			client.connect(options);
			client.subscribe("HNAGroupPush/#", 1);
		} catch (MqttException e) {
			throw new IllegalStateException("push server", e);
		}
	}

	/** 某主题上收到的内容 */
	public static synchronized List received(String topic) {
		List list = (List) received.get(topic);
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	private static synchronized void record(String topic, String text) {
		List list = (List) received.get(topic);
		if (list == null) {
			list = new ArrayList();
			received.put(topic, list);
		}
		list.add(text);
	}

	/** 某主题被订阅的次数（每次连上后订阅一次） */
	public static synchronized int subscribed(String topic) {
		int n = 0;
		for (int i = 0; i < subscriptions.size(); i++) {
			if (((String) subscriptions.get(i)).endsWith(" " + topic)) {
				n++;
			}
		}
		return n;
	}

	private static synchronized void subscribe(String clientId, String topic) {
		subscriptions.add(clientId + " " + topic);
	}

	/** 推送报文：pushId、类型（pushmsg / mdmcmd）和 Base64 的内容 */
	public static String envelope(String pushId, String type, String content) {
		String base64 = Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8));
		return "<Push>" + Call.tag("PushID", pushId) + Call.tag("PushType", type) + Call.tag("MsgContent", base64)
				+ "</Push>";
	}

	/** 推送消息正文：推送类型（at / attent / comment / wj）、通知文字、文件号 */
	public static String pushMsg(String pushType, String text, String fileId) {
		return "<PushMsg>" + Call.tag("MsgType", "1") + Call.tag("PushType", pushType) + Call.tag("PushContent", text)
				+ Call.tag("FileID", fileId) + "</PushMsg>";
	}

	/** 发到设备主题（appToken = 设备标识_包名） */
	public static void send(String appToken, String message) {
		start();
		try {
			client.publish(appToken, message.getBytes(StandardCharsets.UTF_8), 1, false);
		} catch (MqttException e) {
			throw new IllegalStateException("push", e);
		}
	}

	/** 该 clientId 是否连在 broker 上 */
	public static boolean online(String clientId) {
		Collection clients = Backend.broker().listConnectedClients();
		for (Iterator it = clients.iterator(); it.hasNext();) {
			if (clientId.equals(((ClientDescriptor) it.next()).getClientID())) {
				return true;
			}
		}
		return false;
	}

	/** broker 停下：设备连不上服务器 */
	public static synchronized void outage() {
		Backend.broker().stopServer();
	}

	/** broker 按 Backend 的设置重新启动，推送服务器重新连上 */
	public static synchronized void restore() {
		Properties p = new Properties();
		p.setProperty("host", Backend.HOST);
		p.setProperty("port", String.valueOf(Backend.MQTT_PORT));
		p.setProperty("allow_anonymous", "true");
		p.setProperty("persistence_enabled", "false");
		p.setProperty("telemetry_enabled", "false");
		try {
			Backend.broker().startServer(new MemoryConfig(p), Collections.singletonList(watcher));
		} catch (IOException e) {
			throw new IllegalStateException("broker", e);
		}
		start();
	}

	/** broker 断开该客户端（连接丢失） */
	public static boolean drop(String clientId) {
		return Backend.broker().disconnectClient(clientId);
	}

	private static final class Subscriptions extends AbstractInterceptHandler {
		@Override
		public String getID() {
			return "push-server-subscriptions";
		}

		@Override
		public void onSubscribe(InterceptSubscribeMessage msg) {
			subscribe(msg.getClientID(), msg.getTopicFilter());
		}

		@Override
		public void onSessionLoopError(Throwable error) {
		}
	}

	private static final class Recorder implements MqttCallback {
		@Override
		public void connectionLost(Throwable cause) {
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) {
			record(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
		}
	}
}
