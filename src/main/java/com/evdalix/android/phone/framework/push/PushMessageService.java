/*
 * Keeps one push connection alive and leaves delivery to subclasses through handlePush. onCreate
 * starts StartupTask and each start intent runs a CommandTask, both on new threads. START stores
 * host and port and calls start2, and STOP calls stop. The KEEP_ALIVE and RECONNECT actions come
 * from alarms set by MqttCallbackHandler and connect(). Shared state is the preferences file, the
 * started flag mirrored to isStarted, mqttConnection and the static lastConnectTime. start2, stop,
 * connect, keepAlive and reconnect are synchronized on the service.
 */
package com.evdalix.android.phone.framework.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.b.a.o;
import com.evdalix.android.phone.framework.push.b.PushUtils;

import java.text.ParseException;
import java.util.ArrayList;

public abstract class PushMessageService extends Service {
    /**
     * Set at startup and after each connect that passes MqttCallbackHandler's constructor.
     * connect() measures its backoff from it.
     */
    static long lastConnectTime;
    /**
     * Opened by StartupTask or the START command as the package name plus PRE_DEVICE. Holds
     * PREF_HOST, PREF_POST_NUM, isStarted, Time, retryInterval and deviceID.
     */
    SharedPreferences preferences;
    /**
     * Null means no connection object exists. reconnect uses that as the signal to connect again.
     */
    MqttCallbackHandler mqttConnection;
    ConnectivityManager connectivityManager;
    static String ACTION_START = "HNAGroupPush.START";
    static String ACTION_STOP = "HNAGroupPush.STOP";
    static String ACTION_KEEP_ALIVE = "HNAGroupPush.KEEP_ALIVE";
    static String ACTION_RECONNECT = "HNAGroupPush.RECONNECT";
    private static String PUSH_NAME = "HNAGroupPush";
    public static final String[] MDM_TYPES = new String[]{"mdmcmd", "pushmsg"};
    
    public static final String[] MDM_COMMANDS = new String[]{"InstallApp", "EraseApp", "QueryDeviceInfo", "QueryAppList",
	"QueryLocation", "EraseAppCache", "EraseDevice", "DeviceLock", "ResetPassCode", "ForcesQuitApp"};
    
    /**
	 * 用于handler消息,异步处理推送消息
	 */
    public static Handler messageHandler = new PushHandler();
    
    /**
     * setStarted mirrors this flag to the isStarted preference, and the preference outlives the
     * instance so StartupTask can resume.
     */
    private boolean started;
    private ConnectivityReceiver connectivityReceiver;

    @Override
    public IBinder onBind(Intent intent) {
	Log.i("MQTT", "binder");
	return null;
    }

    private void setStarted(boolean value) {
	this.preferences.edit().putBoolean("isStarted", value).commit();
	this.started = value;
    }

    /**
     * The StartupTask thread is not awaited, so onCreate returns before preferences and
     * connectivityManager are set.
     */
    @Override
    public void onCreate() {
	Log.i("MQTT", "onCreate");
	super.onCreate();
	new Thread(new StartupTask(this)).start();

    }

    @Override
    public void onDestroy() {
	Log.i("MQTT", "销毁服务 (服务启动状态 =" + started + ")");
	if (started) {
	    stop();
	}
    }

    /**
     * Null intents are skipped. Every other intent gets its own CommandTask thread, so several
     * commands can run at once.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
	if (intent != null) {
	    Log.i("MQTT", "启动服务  intent=" + intent + "  (onStartCommand)");
	    new Thread(new CommandTask(this, intent)).start();
	}
	return super.onStartCommand(intent, flags, startId);
    }
    /**
     * 消息接收之后的回调
     * 
     * @param message
     */
    public abstract void handlePush(String message);

    /**
     * 将推送ID记入本地缓存（最多保留100条）
     * 
     * @return 该推送ID此前未缓存过时返回true
     */
    static boolean isPushKeyExpired(Context context, String pushKey) {
	boolean isNew = false;
	String cached = (String) PushUtils.loadPreference(context, "KEY_PUSH_KEY", "PRE_PUSH_KEY", "");
	Log.i("maplink", "本地缓存：" + cached);
	// With an empty cache the key becomes the whole cache. With one cached key, a different key is
	// appended ("a" then "b" saves "a,b") and the same key returns false.
	if (TextUtils.isEmpty(cached)) {
	    PushUtils.savePreference(context, "KEY_PUSH_KEY", "PRE_PUSH_KEY", pushKey);
	    isNew = true;
	} else {
	    String[] keys = cached.split(",");
	    // With two or more keys, a match returns false without rewriting. Otherwise, at exactly
	    // 100 stored keys the oldest is dropped first, so k1..k100 plus k101 saves k2..k101. Keys
	    // are comma-joined, so a key containing a comma splits into parts on the next read.
	    if (keys.length != 1) {
		ArrayList<String> list = new ArrayList<String>();
		for (int index = 0; index < keys.length; index++) {
		    list.add(keys[index]);
		    if (pushKey.equals(keys[index])) {
			return false;
		    }
		}
		if (list.size() == 100) {
		    list.remove(0);
		}
		list.add(pushKey);
		StringBuilder builder = new StringBuilder();
		for (int index = 0; index < list.size(); index++) {
		    if (index != 0) {
			builder.append(",").append(list.get(index));
		    } else {
			builder.append(list.get(index));
		    }
		    if (index == 99) {
			break;
		    }
		}
		PushUtils.savePreference(context, "KEY_PUSH_KEY", "PRE_PUSH_KEY", builder.toString());
		Log.i("maplink", "保存之后本地缓存：" + builder.toString());
		return true;
	    }
	    if (!pushKey.equals(keys[0])) {
		PushUtils.savePreference(context, "KEY_PUSH_KEY", "PRE_PUSH_KEY",
			new StringBuilder(String.valueOf(keys[0])).append(",").append(pushKey).toString());
		isNew = true;
	    }
	}
	return isNew;
    }

    /**
     * Returns true when no Time is stored, when parsing fails, or when minutesBetween gives 3 or
     * more. A value of 2 returns false, and MqttCallbackHandler then skips its connect feedback.
     */
    final Boolean isCacheExpired(String newTime) {
	Boolean flag = true;
	String oldTime = this.preferences.getString("Time", "");
	Log.i("maplink", "缓存时间 = " + oldTime);
	if (TextUtils.isEmpty(oldTime)) {
	    flag = true;
	} else {
	    try {
		int inteval = PushUtils.minutesBetween(oldTime, newTime, "yyyy-MM-dd HH:mm:ss");
		Log.i("maplink", "与本地时间相差 =  " + inteval + "分钟");
		if (inteval >= 3) {
		    flag = true;
		} else {
		    flag = false;
		}
	    } catch (ParseException e) {
		e.printStackTrace();
		flag = true;
	    }
	}
	return flag;
    }
    /**
     * connect() sets started even on failure, so a repeated START does not register a second
     * receiver.
     */
    final synchronized void start2() {
	Log.i("MQTT", "启动服务...(start)");
	if (this.started)
	    Log.i("MQTT", "连接已被激活，无需重新连接");
	else {
	    connect();
	    this.connectivityReceiver = new ConnectivityReceiver(this);
	    registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}
    }
    /**
     * Clears started and the preference, so StartupTask will not resume. Then it unregisters the
     * receiver and cancels the reconnect alarm. Last, it disconnects, which also cancels
     * keep-alive.
     */
    final synchronized void stop() {
	if (!this.started) {
	    Log.i("MQTT", "Attempt to stop connection not active.");
	    return;
	}
	setStarted(false);
	if (this.connectivityReceiver != null) {
	    unregisterReceiver(this.connectivityReceiver);
	    this.connectivityReceiver = null;
	}
	cancelReconnect();
	if (this.mqttConnection != null) {
	    this.mqttConnection.disconnect();
	    this.mqttConnection = null;
	}
    }
    /**
     * Sets started whether or not the connect succeeds. On failure it schedules a reconnect alarm
     * with backoff, but only when the network is up.
     */
    final synchronized void connect() {
	Log.i("MQTT", "连接...(connect)");
	PushSettings.getClientId(this);
	try {
	    this.mqttConnection = new MqttCallbackHandler(this, this, this.preferences.getString("PREF_HOST", ""));
	    setStarted(true);
	} catch (o e) {
	    Log.i("MQTT", "连接错误: Cause = " + e.getCause() + "\nMessage = " + (e.getMessage() != null ? e.getMessage() : "NULL"));
	    // 连接失败仍算已启动：重连闹钟和网络恢复时的 reconnect() 只在已启动时重连
	    setStarted(true);
	    if (isNetworkAvailable()) {
		// Example: with a stored interval of 10000 ms and the last connect 4 s ago, the wait
		// becomes 40000 ms, capped at MAX_RETRY_INTERVAL. If the last connect was 60 s ago, the
		// wait resets to INITIAL_RETRY_INTERVAL. The wait is saved as the interval for the next
		// failure.
		long l1 = lastConnectTime;
		long l2 = this.preferences.getLong("retryInterval", PushSettings.INITIAL_RETRY_INTERVAL);
		long l3 = System.currentTimeMillis();
		if (l3 - l1 < l2)
		    l2 = Math.min(4L * l2, PushSettings.MAX_RETRY_INTERVAL);
		else
		    l2 = PushSettings.INITIAL_RETRY_INTERVAL;
		Log.i("MQTT", "在" + l2 / 1000L + "秒后重新安排连接");
		this.preferences.edit().putLong("retryInterval", l2).commit();
		// The one-shot RECONNECT alarm returns through CommandTask, which calls reconnect only
		// when the network is up. cancelReconnect builds the same intent to remove it.
		Intent localIntent = new Intent();
		localIntent.setClass(this, getClass());
		localIntent.setFlags(1);
		localIntent.setAction(ACTION_RECONNECT);
		PendingIntent pi = PendingIntent.getService(this, 0, localIntent, 0);
		AlarmManager am = (AlarmManager) getSystemService("alarm");
		am.set(0, l2 + l3, pi);
	    }
	}
    }
    /**
     * Sends the deviceID preference to HNAGroupPush/keepalive through the client's a only when
     * started, a connection exists and b() reports true.
     */
    final synchronized void keepAlive() {
	Log.i("MQTT", "计划保存链接keepAlive");
	try {
	    if ((this.started) && (this.mqttConnection != null)) {
		MqttCallbackHandler connection = this.mqttConnection;
		Log.i("MQTT", "反馈链接回执(sendKeepAlive)");
		String topic = new StringBuilder(String.valueOf(PUSH_NAME)).append("/keepalive").toString();
		String deviceId = connection.service.preferences.getString("deviceID", "");
		if (connection.mqttClient != null && connection.mqttClient.b()) {
		    Log.i("MQTT", "MQTT连接发布主题");
		    connection.mqttClient.a(topic, deviceId.getBytes(), 0, PushSettings.KEEP_ALIVE_RETAINED);
		} else {
		    Log.i("MQTT", "MQTT连接对象不存在");
		}
	    }
	} catch (o localMqttException) {
	    // started stays true after mqttConnection is cleared, so a later reconnect() connects
	    // again.
	    Log.i("MQTT", "MQTT连接异常: " + (localMqttException.getMessage() != null ? localMqttException.getMessage() : "NULL") + "   (keepAlive)");
	    this.mqttConnection.disconnect();
	    this.mqttConnection = null;
	    cancelReconnect();
	    localMqttException.printStackTrace();
	}
    }
    final void cancelKeepAlive() {
	Intent localIntent = new Intent();
	localIntent.setClass(this, getClass());
	localIntent.setFlags(1);
	localIntent.setAction(ACTION_KEEP_ALIVE);
	PendingIntent pi = PendingIntent.getService(this, 0, localIntent, 0);
	AlarmManager am = (AlarmManager) getSystemService("alarm");
	am.cancel(pi);
    }
    /**
     * Both the RECONNECT command and MqttCallbackHandler.b reach connect through here.
     */
    final synchronized void reconnect() {
	if ((this.started) && (this.mqttConnection == null)) {
	    Log.i("MQTT", "重新连接...");
	    connect();
	}
    }
    /**
     * No active network counts as unavailable, and otherwise the result is isConnected().
     * connectivityManager comes from StartupTask.
     */
    final boolean isNetworkAvailable() {
	NetworkInfo ni = this.connectivityManager.getActiveNetworkInfo();
	boolean isAvailable = false;
	if (ni == null) {
	    Log.i("MQTT", "---->>>>网络不通");
	    isAvailable = false;
	} else {
	    Log.i("MQTT", "---->>>>网络通");
	    isAvailable = ni.isConnected();
	}
	return isAvailable;
    }
    public final void cancelReconnect() {
	Log.i("MQTT", "取消计划连接...(cancelReconnect)");
	Intent intent = new Intent();
	intent.setClass(this, getClass());
	intent.setFlags(1);
	intent.setAction(ACTION_RECONNECT);
	PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);
	AlarmManager am = (AlarmManager) getSystemService("alarm");
	am.cancel(pi);
    }
}
