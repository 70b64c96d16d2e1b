/*
 * Gathers the push connection's constants and derives a fixed MQTT client id per device and app.
 * getClientId builds its id from getDeviceToken plus the package name, so both follow the same
 * device id source, and every call stores the id in preferences as a side effect.
 */
package com.evdalix.android.phone.framework.push;

import android.content.Context;

import com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil;

import java.util.UUID;

/**
 * 推送连接参数。
 * 主题与报文（服务器需用同样的值）：
 * 设备订阅 "设备标识_包名"（与 CTR_MobilePushRegister 的 AppToken、UpdateDeviceAppToken 的 TokenValue 相同）；
 * 连接反馈发到 HNAGroupPush/feedback，内容 "connect:设备标识"；在线状态发到 HNAGroupPush/status，内容 "online:设备标识"；
 * 推送回执发到 HNAGroupPush/feedback，内容 "receipt:推送ID"；心跳发到 HNAGroupPush/keepalive，内容为 clientId。
 */
public final class PushSettings {
	/** null 表示内存存储 */
	public static final Object MQTT_PERSISTENCE = null;
	public static final boolean CLEAN_START = true;
	/** MQTT 心跳（秒） */
	public static final short CONNECT_KEEP_ALIVE = 15 * 60;
	public static final int[] TOPIC_QOS = { 1 };

	public static final String FEEDBACK_TOPIC = "HNAGroupPush/feedback";
	public static final String STATUS_TOPIC = "HNAGroupPush/status";
	public static final String CONNECT_FEEDBACK_PREFIX = "connect:";
	public static final String CONNECT_STATUS_PREFIX = "online:";
	public static final String PUSH_RECEIPT_PREFIX = "receipt:";

	/** 重连间隔（毫秒）：首次10秒，最长30分钟 */
	public static final long INITIAL_RETRY_INTERVAL = 10 * 1000L;
	public static final long MAX_RETRY_INTERVAL = 30 * 60 * 1000L;
	/** 应用层心跳间隔（毫秒） */
	public static final long KEEP_ALIVE_INTERVAL = 28 * 60 * 1000L;
	public static final boolean KEEP_ALIVE_RETAINED = false;

	/**
	 * MQTT clientId：由“设备标识_包名”算出的23位（MQTT 3.1 的上限），同一设备上每个应用各不相同。
	 * 同时存为 deviceID，供 keepAlive 上报。
	 */
	public static String getClientId(Context context) {
		// nameUUIDFromBytes is MD5-based and always returns the same id for the same input.
		// Without dashes it has 32 hex characters, and the first 23 are kept. getBytes uses the
		// platform's default charset.
		String clientId = UUID.nameUUIDFromBytes((getDeviceToken(context) + "_" + context.getPackageName()).getBytes())
				.toString().replace("-", "").substring(0, 23);
		// The id is written on every call, and commit blocks until it is stored. Mode 0 is
		// Context.MODE_PRIVATE.
		context.getSharedPreferences(context.getPackageName() + "PRE_DEVICE", 0).edit().putString("deviceID", clientId)
				.commit();
		return clientId;
	}

	/** 设备标识，与登录时注册推送所用的相同 */
	public static String getDeviceToken(Context context) {
		return DeviceIdUtil.buildDeviceId(context);
	}
}
