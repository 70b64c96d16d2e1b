/*
 * Static push helpers with no state shared between calls. They cover date parsing and minute
 * differences, timestamp formatting, a device key built from the serial number, device id and MAC
 * address, starting the push service with a host and a fixed port, and SharedPreferences save and
 * load chosen by value type.
 */
package com.evdalix.android.phone.framework.push.b;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PushUtils {
    protected static String serialNumber = null;
    

    /**
     * @Description 计算两个时间之间相差的分钟数（不足一小时的部分）
     * @param startTimeInMillis
     *            开始时间字符串
     * @param endTimeInMillis
     *            结束时间字符串
     * @param date_pattern
     *            日期格式
     * @return
     * @throws ParseException
     */
    public static int minutesBetween(String startTimeInMillis,
            String endTimeInMillis, String date_pattern) throws ParseException {
        // With 10:00 and 12:45, the diff is 2h45m and the two remainders leave 45m, which returns
        // 45. An end before the start gives a negative result, because Java's % keeps the sign, so
        // a 30-minute gap the other way returns -30.
        Calendar oneCal = Calendar.getInstance();
        oneCal.setTimeInMillis(PushUtils.parseTimeMillis(startTimeInMillis, date_pattern));
        Calendar twoCal = Calendar.getInstance();
        twoCal.setTimeInMillis(PushUtils.parseTimeMillis(endTimeInMillis, date_pattern));
        // The int products fit before widening, since 86,400,000 is below Integer.MAX_VALUE.
        long day = 1000 * 60 * 60 * 24;
        long hour = 1000 * 60 * 60;
        long min = 1000 * 60;
        long diff = twoCal.getTimeInMillis() - oneCal.getTimeInMillis();
        diff = diff % day;
        diff = diff % hour;
        int minutes = (int) (diff / min);
        return minutes;
    }

    /**
     * @Description 根据指定格式来解析日期得到毫秒数
     * @param date_string
     * @param date_pattern
     * @return 13位毫秒数
     * @throws ParseException
     */
    private static long parseTimeMillis(String date_string, String date_pattern) throws ParseException {
        // pattern like this : dd-MM-yyyy(日-月-年) HH:mm:ss(时：分：秒)
        DateFormat sdf = new SimpleDateFormat(date_pattern);
        // A string that does not match the pattern throws ParseException to the caller; parsing
        // uses the default time zone and locale.
        return sdf.parse(date_string).getTime();
    }

    public static String currentTimestamp() {
        // A new formatter is built per call because SimpleDateFormat instances are not thread-safe
        // to share.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * 取序列号、设备ID和MAC地址中前两个非空值生成设备标识
     * 
     * 序列号通过反射 SystemProperties类的get(String key)方法获取,入参为"ro.serialno".
     */
    public static String getDeviceKey(Context ctx) {
        String serial = getSerialNumber();
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = tm.getDeviceId();
        // An empty id or either all-zero id is reduced to "" so it is skipped below.
        if (TextUtils.isEmpty(device_id) || device_id.equals("0000000000000")
                || device_id.equals("000000000000000"))
            device_id = "";
        else
            device_id = tm.getDeviceId();
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // A null or empty MAC is skipped like the other parts.
        String mac = wifi.getConnectionInfo().getMacAddress();
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(serial))
            list.add(serial);
        if (!TextUtils.isEmpty(device_id))
            list.add(device_id);
        if (!TextUtils.isEmpty(mac))
            list.add(mac);
        // Only the first two non-empty parts count, in order serial, device id, MAC. For example,
        // serial "ABC" with no device id and MAC "AA:BB" gives "abc_aa:bb"; no parts gives "".
        int size = list.size();
        StringBuilder sb = new StringBuilder();
        if (size == 1)
            sb.append(list.get(0));
        else if (size >= 2)
            sb.append(list.get(0)).append("_").append(list.get(1));
        return sb.toString().toLowerCase();

    }
    public static void startPushService(Context context, String hostname,
            Class push_class) {
        Intent startIntent = new Intent(context, push_class);
        startIntent.setAction("HNAGroupPush.START");
        startIntent.putExtra("MQTT_HOST", hostname);
        // The port extra is fixed at 1888; only the host varies per call.
        startIntent.putExtra("MQTT_PORT_NUM", 1888);
        context.startService(startIntent);
        Log.i("MQTT", "启动推送服务");
    }

    private static String getSerialNumber() {
        String serialNumber = null;
        try {
            // SystemProperties.get is called by reflection; because it is static, the receiver
            // passed to invoke is ignored. Any failure is printed and null is returned, which
            // getDeviceKey skips.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialNumber = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }
    public static void savePreference(Context context, String preferenceName, String key,
            Object value) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences(preferenceName,0);
        SharedPreferences.Editor editor = localSharedPreferences.edit();
        // The key is removed first, so a null value or an unsupported type such as Double leaves
        // it deleted.
        editor.remove(key);
        if ((value instanceof String))
            editor.putString(key, (String) value);
        else if ((value instanceof Boolean))
            editor.putBoolean(key, (Boolean) value);
        else if ((value instanceof Integer))
            editor.putInt(key, (Integer) value);
        else if ((value instanceof Float))
            editor.putFloat(key, (Float) value);
        else if ((value instanceof Long))
            editor.putLong(key, (Long) value);
        editor.commit();
    }
    
    public static Object loadPreference(Context context,String preferenceName, String key,
            Object defaultValue) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences(preferenceName,0);
        // Only the type of defaultValue is used. Missing keys return fixed fallbacks: "", true,
        // Integer.MAX_VALUE, Float.MAX_VALUE or Long.MAX_VALUE. A null or other-typed default
        // returns null.
        if ((defaultValue instanceof String))
            return localSharedPreferences.getString(key, "");
        if ((defaultValue instanceof Boolean))
            return Boolean.valueOf(localSharedPreferences.getBoolean(key, true));
        if ((defaultValue instanceof Integer))
            return Integer.valueOf(localSharedPreferences.getInt(key, Integer.MAX_VALUE));
        if ((defaultValue instanceof Float))
            return Float.valueOf(localSharedPreferences.getFloat(key, 3.4028235E+38F));
        if ((defaultValue instanceof Long)) {
            return Long.valueOf(localSharedPreferences.getLong(key, Long.MAX_VALUE));
        }
        return null;
    }

}
