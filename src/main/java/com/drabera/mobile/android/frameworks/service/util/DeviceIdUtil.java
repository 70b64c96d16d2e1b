/*
 * Derives a device identifier from up to three hardware sources: serial number, IMEI and Wi-Fi
 * MAC. It keeps the first two non-empty sources, joins them with an underscore and lowercases the
 * result. The constructor computes the value once into a static cache that getDeviceId reads,
 * while buildDeviceId recomputes it on every call, as the crash report does.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取硬件ID，通过手机SerialNumber、IMEI、WiFi Mac地址生成
 * 
 */
public final class DeviceIdUtil {
	
	/**
	 * Null until the first constructor call; later constructions keep the first value even when
	 * given another context.
	 */
	protected static String deviceId = null;
    
    public DeviceIdUtil(Context context) {
    	 if (deviceId == null) {
    		 deviceId = buildDeviceId(context);
    	 } 
    }
    
    public static String getDeviceId() {
		return deviceId;
	}
	
    /**
     * 返回设备ID：<br>
     * 依次取SerialNumber、IMEI、WiFi Mac地址中的非空值，<br>
     * 只有一个时直接使用，有两个及以上时取前两个以"_"拼接，结果转为小写<br>
     * 
     * @return deviceId 硬件设备ID
     */
    public static String buildDeviceId(Context context) {
        
    	String serialStr = getSerialNumber();
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	// An empty value or either zero-filled value leaves imeiStr empty, so IMEI is skipped
    	// below.
    	String rawImei = tm.getDeviceId();
    	String imeiStr = "";
    	if (!TextUtils.isEmpty(rawImei) && !rawImei.equals("0000000000000") && !rawImei.equals("000000000000000")) {
    		imeiStr = tm.getDeviceId();
    	}
        
    	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	String macStr = wifiManager.getConnectionInfo().getMacAddress();
        
    	if (TextUtils.isEmpty(macStr)) {
    		macStr = "";
        } else {
        	//保留数字与字母
            StringBuilder sb = new StringBuilder();
            // Keeps only letters and digits; for example 00:1A:2B:3C:4D:5E becomes 001a2b3c4d5e.
            for (int i = 0; i < macStr.length(); i++) {
                char c = macStr.charAt(i);
                if (Character.isLetter(c) || Character.isDigit(c))
                    sb.append(c);
            }
            macStr = sb.toString().replace(":", "").replace("-", "").toLowerCase();
        }
        
    	// Insertion order sets priority: serial first, then IMEI, then MAC.
    	List<String> idList = new ArrayList<String>();
    	if (!TextUtils.isEmpty(serialStr)) {
    		idList.add(serialStr);
    	}
    	
    	if (!TextUtils.isEmpty(imeiStr)) {
    		idList.add(imeiStr);
    	}
    	
    	if (!TextUtils.isEmpty(macStr)) {
    		idList.add(macStr);
    	}
    	
    	int len = idList.size();
    	StringBuilder buildId = new StringBuilder();
    	// With all three present the MAC is dropped; with none the result is the empty string.
    	// Example: serial R58M, no IMEI and MAC 001a2b3c4d5e give r58m_001a2b3c4d5e.
    	if (len == 1) {
    		buildId.append(idList.get(0));
    	} else if (len >= 2) {
    		buildId.append(idList.get(0)).append("_").append(idList.get(1));
    	}
    	
    	return buildId.toString().toLowerCase();
    }

    /**
     * 获取手机SerialNumber
     * 
     * @return 手机SerialNumber
     */
    private static String getSerialNumber() {
        // Reads the ro.serialno system property through reflection because SystemProperties is not
        // public API; any failure is logged and returns null, which buildDeviceId treats as empty.
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }
    
}
