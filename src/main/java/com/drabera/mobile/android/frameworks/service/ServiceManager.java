/*
 * Static entry point of the library. init checks for a network, records the app version, loads
 * keys from assets, collects device info and starts AbstractService with the default callback. The
 * request helpers build XML parameter blocks and wrap them with RequestFactory or
 * LoginRequestFactory into a ResultRequest. That request runs on a RequestTask whose
 * ResponseAdapter routes the reply to a ResultListener. Context, keys and the service intent are
 * static and shared with DefaultAppCallback, ErrorHandler and ResponseAdapter, so init must run
 * before any request or callback.
 */
package com.drabera.mobile.android.frameworks.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;
import com.drabera.mobile.android.frameworks.service.config.Language;
import com.drabera.mobile.android.frameworks.service.dialog.MessageDialog;
import com.drabera.mobile.android.frameworks.service.model.SecureParams;
import com.drabera.mobile.android.frameworks.service.net.LoginRequestFactory;
import com.drabera.mobile.android.frameworks.service.net.RequestFactory;
import com.drabera.mobile.android.frameworks.service.net.RequestParams;
import com.drabera.mobile.android.frameworks.service.net.RequestTask;
import com.drabera.mobile.android.frameworks.service.net.XmlResultParser;
import com.drabera.mobile.android.frameworks.service.util.CrashReporter;
import com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil;
import com.drabera.mobile.android.frameworks.service.util.PreferenceKeys;
import com.drabera.mobile.android.frameworks.service.util.SystemUtil;
import com.drabera.mobile.android.frameworks.service.util.XmlParser;

public final class ServiceManager {

	private static ServiceManager instance = new ServiceManager();

	/** 安全参数 */
	static SecureParams secureParams = null;

	/** 上下文 */
	static Context context = null;

	/** 服务Intent */
	static Intent serviceIntent;

	/** 错误提示handler */
	public static Handler errorHandler = new ErrorHandler();

	/**
	 * 服务初始化
	 * 
	 * @param application
	 *            上下文
	 */
	public static void init(Context application) {
		// Stored statically; requests, dialogs and DefaultAppCallback all use it.
		context = application;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// banNetwork ends up true only when an active network is reported and available. With no
		// connectivity service or no active network, init does nothing further and the service is
		// not started.
		boolean banNetwork;
		if (connectivity == null) {
			banNetwork = false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info == null || !info.isAvailable()) {
				banNetwork = false;
			} else {
				banNetwork = true;
			}
		}
		if (banNetwork) {
			// Re-enables the service after an earlier stop cleared the flag.
			AbstractService.running = true;
			AppConfig.getInstance().userId = context.getPackageName();
			SharedPreferences preferences = context.getSharedPreferences(
					PreferenceKeys.preAppVersion, Context.MODE_PRIVATE);
			// When the stored version differs from the current one, including when nothing is
			// stored and the default comes back, the current version is saved and debugMode is on
			// for this run; otherwise it is off.
			String appVersion = preferences.getString(
					PreferenceKeys.keyAppVersion, "String");
			if (!SystemUtil.getAppVersionName(context).equalsIgnoreCase(
					appVersion)) {
				SharedPreferences preferences2 = context.getSharedPreferences(
						PreferenceKeys.preAppVersion, Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences2.edit();
				edit.putString(PreferenceKeys.keyAppVersion,
						SystemUtil.getAppVersionName(context));
				edit.commit();
				AppConfig.getInstance().debugMode = true;
			} else {
				AppConfig.getInstance().debugMode = false;
			}
			// Keys load before device info and before the service start, which is skipped when
			// loading failed.
			loadSecureParams();
			AppConfig.getInstance().lastResponse = buildDeviceInfo();
			// A second build is tried once if the first came back empty.
			if (SystemUtil.isEmpty(AppConfig.getInstance().lastResponse)) {
				AppConfig.getInstance().lastResponse = buildDeviceInfo();
			}
			if (secureParams != null) {
				// The intent is kept so DefaultAppCallback can stop this same service later.
				serviceIntent = new Intent();
				serviceIntent.setClass(context, AbstractService.class);
				context.startService(serviceIntent);
				// Set right after startService; onStartCommand is delivered later on the main
				// looper, so when init runs on that thread the callback is in place before a
				// worker starts.
				AbstractService.setAppCallback(new DefaultAppCallback());
			}
		}
	}

	/**
	 * 设备注册
	 * 
	 * @param context
	 *            上下文
	 * @param useAccount
	 *            应用账号
	 * @param resultNotify
	 *            请求回调
	 */
	public static void changeDevAccountBind(Context context,
			String useAccount, ResultListener resultNotify) {
		// The account is escaped but the device id is inserted as is; the block is sent under the
		// ChangeDevAccountBind process name.
		StringBuilder sb = new StringBuilder();
		sb.append("<Params>");
		sb.append("<UseAccount>" + escapeXml(useAccount) + "</UseAccount>");
		sb.append("<DeviceId>" + DeviceIdUtil.buildDeviceId(context)
				+ "</DeviceId>");
		sb.append("</Params>");
		ServiceManager.request("ChangeDevAccountBind", sb.toString(),
				resultNotify);
	}

	/**
	 * 执行请求
	 */
	private static void executeRequest(XmlResultParser request,
			Context context, ResultListener listener) {
		// A request runs only when it is non-null and its retryCount equals 3; otherwise it is
		// dropped and the listener gets no callback.
		if (request != null && request.retryCount == 3) {
			RequestTask task = new RequestTask(context, new ResponseAdapter(
					listener));
			task.execute(request);
		}
	}

	/**
	 * 
	 * @param code
	 *            错误码
	 * @param errorCnMessage
	 *            中文错误消息：简体中文
	 * @param errorCnDetail
	 *            中文错误细节：简体中文
	 * @param errorMessage
	 *            英文错误消息
	 * @param errorDetail
	 *            英文错误细节
	 */
	static void notifyResult(ResultListener notify, String result,
			String code, String errorCnMessage, String errorMessage,
			String errorCnDetail, String errorDetail) {
		// The four string arguments are element names, not values. ResponseAdapter passes
		// MessageCN, MessageEN, DetailCN and DetailEN, so with Chinese selected the CN elements
		// are read from result, otherwise the EN ones.
		notify.onError(code,
				AppConfig.getInstance().language
						.equalsIgnoreCase(Language.chinese) ? SystemUtil
						.extractXmlValue(result, errorCnMessage)
						: SystemUtil.extractXmlValue(result, errorMessage),
				AppConfig.getInstance().language
						.equalsIgnoreCase(Language.chinese) ? SystemUtil
						.extractXmlValue(result, errorCnDetail)
						: SystemUtil.extractXmlValue(result, errorDetail));
	}

	/**
	 * 用来设置当前语言环境
	 * 
	 * @param language
	 */
	public static void setLanguage(String language) {
		// Null or empty input keeps Chinese. Any other value switches to English unless it equals
		// Language.chinese exactly, since equals is case-sensitive.
		boolean isChinese = true;
		if (!SystemUtil.isEmpty(language)) {
			isChinese = language.equals(Language.chinese);
		}
		AppConfig.getInstance().language = isChinese ? Language.chinese
				: Language.english;
	}

	/**
	 * 请求
	 * 
	 * @param processName
	 *            真实的请求类型
	 * @param data
	 *            请求数据信息
	 * @param notify
	 *            请求回调接口
	 */
	public static void request(String processName, String data,
			ResultListener notify) {
		// Relies on init having set context and secureParams; the plain data string and the keys
		// both go to RequestFactory.
		RequestParams param = RequestFactory.buildRequest(context,
				processName, data, secureParams);
		ResultRequest resultRequest = new ResultRequest(param);
		executeRequest(resultRequest, context, notify);
	}

	/**
	 * 登陆认证
	 * 
	 * @param processName
	 *            真实的请求类型
	 * @param userName
	 *            用户号
	 * @param password
	 *            密码
	 * @param resultNotify
	 *            请求回调
	 */
	public static void login(String processName, String userName,
			String password, ResultListener resultNotify) {
		// Both fields are escaped so characters such as < or & inside them cannot break the Params
		// block.
		StringBuilder sb = new StringBuilder();
		sb.append("<Params>");
		sb.append("<LoginCode>" + escapeXml(userName) + "</LoginCode>");
		sb.append("<LoginResult>" + escapeXml(password) + "</LoginResult>");
		sb.append("</Params>");
		RequestParams param = LoginRequestFactory.buildLoginRequest(context,
				processName, sb.toString(), secureParams);
		ResultRequest resultRequest = new ResultRequest(param);
		executeRequest(resultRequest, context, resultNotify);
	}

	/**
	 * Ampersand goes first, so a&b becomes a&amp;b and not a&amp;amp;b; null stays null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * 初始化错误日志收集模块
	 * 
	 * @param context
	 */
	public static void initCrashReporter(Context context) {
		// 初始化错误日志收集模块
		CrashReporter.getInstance().init(context.getApplicationContext());
	}

	/***
	 * 加载安全参数
	 */
	static void loadSecureParams() {
		// When the read result equals the AppConfig.fileError marker, a localized warning dialog
		// is shown. secureParams then keeps its old value, null on first load, which stops init
		// from starting the service.
		String appKey = SystemUtil.readAssetFile("AppKey.xml", context);
		if (appKey.equalsIgnoreCase(AppConfig.fileError)) {
			String title = AppConfig.getInstance().language
					.equalsIgnoreCase(Language.chinese) ? "警告" : "Warning";
			String message = AppConfig.getInstance().language
					.equalsIgnoreCase(Language.chinese) ? "请将密钥文件正确置于“assets”目录下"
					: "Please send key file correctly in \"assets\" directory";
			new MessageDialog(context, title, message);
			return;
		} else {
			// Mirrored into AppConfig because AbstractService reads the keys from there on each
			// start.
			secureParams = XmlParser.parseKeys(appKey);
			AppConfig.getInstance().secureParams = secureParams;
		}
	}

	/***
	 * 构建设备信息，作为lastResponse参数
	 */
	private static String buildDeviceInfo() {
		// Builds a run of sibling elements with no root, which AbstractService wraps in Params;
		// values are inserted without escaping.
		TelephonyManager teManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A placeholder text stands in when the line number is empty.
		String tel = SystemUtil.isEmpty(teManager.getLine1Number()) ? "无权限获取"
				: teManager.getLine1Number();
		StringBuilder sb = new StringBuilder();
		// udDeviceId 设备号
		sb.append("<udDeviceId>" + teManager.getDeviceId() + "</udDeviceId>");
		// UdDeviceName 手机型号
		sb.append("<UdDeviceName>" + Build.DEVICE + "</UdDeviceName>");
		// UdOSName 操作系统名称
		sb.append("<UdOSName>" + Build.DISPLAY + "</UdOSName>");
		// UdOSVersion 操作系统版本（1.0 ...）
		sb.append("<UdOSVersion>" + Build.VERSION.RELEASE + "</UdOSVersion>");
		// UdFirmName 设备厂商
		sb.append("<UdFirmName>" + Build.BRAND + "</UdFirmName>");
		// UdDeviceTypeName型号名称
		sb.append("<UdDeviceTypeName>" + Build.MODEL + "</UdDeviceTypeName>");
		// UdProductName 产品名称（暂时没传）
		sb.append("<UdProductName>产品名称</UdProductName>");
		// UdCapacity 剩余存储空间
		sb.append("<UdCapacity>SD卡剩余:" + SystemUtil.getExternalAvailableSpace() + "/内部存储剩余:"
				+ SystemUtil.getDataAvailableSpace() + "</UdCapacity>");
		// UdNetworkType 网络类型
		sb.append("<UdNetworkType>" + SystemUtil.getNetworkTypeName(context)
				+ "</UdNetworkType>");
		// UdIMEI IMEI码
		sb.append("<UdIMEI>" + teManager.getDeviceId() + "</UdIMEI>");
		// UdTel 本机号码
		sb.append("<UdTel>" + tel + "</UdTel>");
		// UdCarrierName SIM卡运营商
		sb.append("<UdCarrierName>" + teManager.getSimOperatorName()
				+ "</UdCarrierName>");
		// UdCurrentCarrierName 当前运营商
		sb.append("<UdCurrentCarrierName>" + teManager.getNetworkOperatorName()
				+ "</UdCurrentCarrierName>");
		// UdCarrierDescription 当前运营商描述
		sb.append("<UdCarrierDescription>未知</UdCarrierDescription>");
		// UdCurrentMNC 当前网络运营商代码
		sb.append("<UdCurrentMNC>" + teManager.getNetworkOperator()
				+ "</UdCurrentMNC>");
		// UdReverlution 屏幕像素
		sb.append("<UdReverlution>" + SystemUtil.getScreenWidth(context) + "*"
				+ SystemUtil.getScreenHeight(context) + "</UdReverlution>");
		// udDeviceTypeId 设备类型代码
		sb.append("<udDeviceTypeId>" + SystemUtil.getConfigPair(context)[1]
				+ "</udDeviceTypeId>");
		return sb.toString();
	}

}
