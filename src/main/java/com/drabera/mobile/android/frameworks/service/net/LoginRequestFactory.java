/*
 * Builds RequestParams for a general call and for the login call. buildRequest takes the account
 * from the stored AppConfig token. buildLoginRequest fixes the route to LoginRecord, uses the
 * given account and encrypts params through SystemUtil.encryptParam. Both fill device id, app id
 * and version the same way, reading the device id once and caching it in a static field.
 */
package com.drabera.mobile.android.frameworks.service.net;

import android.content.Context;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;
import com.drabera.mobile.android.frameworks.service.crypto.AesUtil;
import com.drabera.mobile.android.frameworks.service.model.SecureParams;
import com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil;
import com.drabera.mobile.android.frameworks.service.util.SystemUtil;

/**
 * 登陆请求参数生成工厂类
 * 
 */
public final class LoginRequestFactory {

	/**
	 * 设备标识
	 * */
	protected static String deviceId = "";

	/**
	 * appkey
	 **/
	protected static String packageName = "";

	/**
	 * 版本
	 * */
	protected static String deviceModel = "";

	/**
	 * 请求prams
	 * 
	 * @param context
	 *            上下文
	 * @param rtNo
	 *            方法
	 * @param params
	 *            请求参数
	 * @return 请求参数
	 **/
	public static RequestParams buildRequest(Context context, String rtNo,
			String params) {
		RequestParams result = new RequestParams();

		// 接口名
		result.setRtNo(rtNo);

		String account = AppConfig.getInstance().token;
		result.setAccount(account);

		// The device id is looked up only while the cached deviceId is empty; after the first
		// read, every request reuses it.
		result.setDevId(SystemUtil.isEmpty(deviceId) ? readDeviceId(context)
				: deviceId);

		result.setAppId(readPackageName(context));

		result.setAppVer(readDeviceModel(context));

		// 加密参数
		String temp = null;
		result.setParams(!SystemUtil.isEmpty(temp) ? AesUtil.encrypt(params,
				temp) : params);

		return result;
	}

	/**
	 * 登陆请求prams
	 * 
	 * @param context
	 *            上下文
	 * @param account
	 *            账号
	 * @param params
	 *            请求参数
	 * @param secureParams
	 *            加密配置
	 * @return 请求参数
	 **/
	public static RequestParams buildLoginRequest(Context context,
			String account, String params, SecureParams secureParams) {
		RequestParams result = new RequestParams();

		// 登陆接口名
		result.setRtNo("LoginRecord");

		result.setAccount(account);

		result.setDevId(SystemUtil.isEmpty(deviceId) ? readDeviceId(context)
				: deviceId);

		result.setAppId(readPackageName(context));

		result.setAppVer(readDeviceModel(context));

		// 加密参数
		result.setParams(SystemUtil.encryptParam(secureParams, params));

		return result;
	}

	/**
	 * 读取设备device id
	 */
	private static String readDeviceId(Context context) {
		// The DeviceIdUtil constructor runs with the context before the static getDeviceId call
		// reads the id, so keep this order; the result is stored for reuse.
		new DeviceIdUtil(context);
		deviceId = DeviceIdUtil.getDeviceId();
		return deviceId;
	}

	/**
	 * 读取版本
	 */
	private static String readDeviceModel(Context context) {
		// Fills the AppVer field with the app's version name unless deviceModel was set.
		return SystemUtil.isEmpty(deviceModel) ? SystemUtil
				.getAppVersionName(context) : deviceModel;
	}

	/**
	 * 读取包名称
	 */
	private static String readPackageName(Context context) {
		// Uses the package name as the AppID unless packageName was set.
		return SystemUtil.isEmpty(packageName) ? context.getPackageName()
				: packageName;
	}

}
