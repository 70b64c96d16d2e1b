/*
 * A started Service that, on each start command, spawns a worker thread which runs one check
 * against the server. The worker looks up a city number and posts an encrypted checkInfo request
 * carrying flags and that number. It then decrypts the reply, acts on the commands inside it, and
 * finally registers a device token unless the reply check ended early. The static running flag
 * gates every stage; onDestroy and the callback's stop paths clear it, and ServiceManager.init
 * sets it back. Parsed commands are kept in serviceCall and handed to ServiceHandler on the main
 * looper.
 */
package com.drabera.mobile.android.frameworks.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;
import com.drabera.mobile.android.frameworks.service.config.Language;
import com.drabera.mobile.android.frameworks.service.model.SecureParams;
import com.drabera.mobile.android.frameworks.service.model.ServiceCall;
import com.drabera.mobile.android.frameworks.service.net.HttpUtil;
import com.drabera.mobile.android.frameworks.service.net.LoginRequestFactory;
import com.drabera.mobile.android.frameworks.service.net.RequestParams;
import com.drabera.mobile.android.frameworks.service.net.ServiceException;
import com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil;
import com.drabera.mobile.android.frameworks.service.util.SystemUtil;
import com.drabera.mobile.android.frameworks.service.util.XmlParser;

public class AbstractService extends Service implements Runnable {
	
	// 服务器地址
	private String serverUrl = AppConfig.getServerUrl();
	
	// 地址可由系统属性 server.ip 指向本机
	private String cityUrl = "http://" + System.getProperty("server.ip", "203.0.113.10") + ":81/GetCityNumBridge.asmx/GetCityNum";
	
	/**
	 * Copied from AppConfig on every start command; the worker encrypts requests and
	 * handleResponse decrypts replies with it, so a thread starts only when it is non-null.
	 */
	static SecureParams secureParams = null;
	
	/**
	 * Written by the worker thread and read later by ServiceHandler on the main looper when it
	 * builds the upgrade dialog.
	 */
	ServiceCall serviceCall;
	
	/**
	 * Set by ServiceManager.init right after starting the service; every error, upgrade and exit
	 * outcome goes through it.
	 */
	static AppCallback appCallback;
	
	/**
	 * Shared by all threads of this class; once false, start commands spawn no thread and a
	 * running worker skips the stages that check it.
	 */
	public static boolean running = true;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so later start commands do nothing until ServiceManager.init sets it true again.
		running = false;
		this.stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command that passes both checks spawns another independent worker.
		if (running) {
			secureParams = AppConfig.getInstance().secureParams;
			if (secureParams != null) {
				new Thread(this).start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	public static void setAppCallback(AppCallback appCallback) {
		AbstractService.appCallback = appCallback;
	}
	
	/**
	 * Created while the service is constructed on the main thread, so messages sent from the
	 * worker run their dialogs on that looper.
	 */
	private Handler handler = new ServiceHandler(this);
	
	/**
	 * Unescapes the raw reply and reads its ResultCode. A code starting with Fail goes to
	 * showError with the localized message and detail and a false dialog flag, and null is
	 * returned. Otherwise the EncodeResult element is decrypted with secureParams and returned as
	 * the inner XML.
	 */
	private static String handleResponse(String _result) {
		String xmlResult = SystemUtil.unescapeHtml(_result);
		Log.i("Corvin", "result = " + xmlResult);
		String code = SystemUtil.extractXmlValue(xmlResult,
				"ResultCode");
		if (!SystemUtil.isEmpty(code)
				&& code.startsWith("Fail")) {
			String errorType = AppConfig.getInstance().language
					.equalsIgnoreCase(Language.chinese) ? SystemUtil
					.extractXmlValue(xmlResult, "MessageCN") : SystemUtil
					.extractXmlValue(xmlResult, "MessageEN");
			String errorMessage = AppConfig.getInstance().language
					.equalsIgnoreCase(Language.chinese) ? SystemUtil
					.extractXmlValue(xmlResult, "DetailCN") : SystemUtil
					.extractXmlValue(xmlResult, "DetailEN");
			appCallback.showError(code, errorType,
					errorMessage, false);
			return null;
		} else {
			return SystemUtil.decryptParam(
					secureParams, SystemUtil.extractXmlValue(xmlResult, "EncodeResult"));
		}
	}
	
	/**
	 * Ampersand is replaced first so the entities added afterwards are not escaped again; for
	 * example <a&b> becomes &lt;a&amp;b&gt;. Null passes through as null.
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
	 * Posts a GetCityNum request to cityUrl and takes the text between the namespaced int tags; on
	 * an empty reply or a ServiceException the result stays an empty string.
	 */
	private String queryCityNumber() throws ServiceException {
		String cityResult = "";
		try {
			RequestParams request = LoginRequestFactory.buildRequest(this, "GetCityNum", "");
			String _result = HttpUtil.getInstance().postChecked(cityUrl, request);
			if (!SystemUtil.isEmpty(_result)) {
				cityResult = SystemUtil.extractXmlValueSplitTags(_result, "int xmlns=\"http://tempuri.org/\"", "int");
				Log.i("Corvin", "城市代码结果 = " + _result);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return cityResult;
	}

	@Override
	public void run() {
		if (running) {
			String cityNum = "";
			try {
				cityNum = queryCityNumber();
			} catch (ServiceException e1) {
				e1.printStackTrace();
			}
			
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("<Params>");
				// ServiceManager.init turns this flag on only when the stored app version differs
				// from the running one, so the element is sent on the first launch after an
				// install or version change.
				if (AppConfig.getInstance().debugMode) {
					sb.append("<AppDownload>AppDownload</AppDownload>");
				}
				// Adds a flag element only when the named package is installed on the device.
				if (SystemUtil.isPackageInstalled(this, "com.evdalix.andoird.control")) {
					sb.append("<MDMManagedFlag>MDMManaged</MDMManagedFlag>");
				}
				// An empty city number gives <CityNum></CityNum>; the value is escaped because it
				// comes from a server reply.
				sb.append("<CityNum>").append(escapeXml(cityNum)).append("</CityNum>");
				sb.append("</Params>");
				RequestParams request = LoginRequestFactory.buildRequest(this, "checkInfo", SystemUtil.encryptParam(secureParams, sb.toString()));
				String _result = HttpUtil.getInstance().postChecked(serverUrl, request);
				Log.i("Corvin", "result = " + _result);
				if (!SystemUtil.isEmpty(_result)) {
					String xmlResult = handleResponse(_result);
					// Empty here means handleResponse already reported a failure or decryption
					// gave nothing; returning also skips the device-token step below.
					if (SystemUtil.isEmpty(xmlResult)) {
						return;
					}
					String code = SystemUtil.extractXmlValue(xmlResult,
							"ResultCode");
					// Only the success code leads to command handling; any other code is reported
					// in the else branch.
					if (code.equalsIgnoreCase("Suc-A-001-0001")) {
						String command = SystemUtil.extractXmlValue(xmlResult,
								"Commands");
						if (!SystemUtil.isEmpty(command)) {
							// The Commands fragment is rewrapped in its element so XmlParser sees
							// one root; the result replaces any earlier serviceCall.
							serviceCall = XmlParser.parseCommands("<Commands>" + command + "</Commands>");
							try {
								ServiceCall call = serviceCall;
								// Checked again because a stop on another thread can clear running
								// while the request was in flight.
								if (running) {
									// A non-empty payload names a second request type; its body is
									// ServiceManager's device info wrapped in Params and
									// encrypted, and its reply is ignored.
									if (!SystemUtil.isEmpty(call.getPayload())) {
										// 返回Payload
										String payLoadInfo = "<Params>" + AppConfig.getInstance().lastResponse + "</Params>";
										String encryPayLoadInfo = SystemUtil.encryptParam(secureParams, payLoadInfo);
										RequestParams payLoadRequest = LoginRequestFactory.buildRequest(this, call.getPayload(), encryPayLoadInfo);
										try {
											HttpUtil.getInstance().postChecked(serverUrl, payLoadRequest);
										} catch (ServiceException e) {
											e.printStackTrace();
										}
									}
									
									// The action string becomes the message id; a non-numeric
									// value throws and is swallowed by the catch below, so no
									// dialog appears. ServiceHandler acts only on ids 2 and 3.
									if (call.getInfo() != null) {
										String actionValue = call.getInfo().getAction();
										Message msg = new Message();
										msg.what = Integer.valueOf(actionValue);
										handler.sendMessage(msg);
									} else {
										// No info section: the service is stopped quietly, since
										// the dialog flag passed is false.
										appCallback.showError(null, null, null, false);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						String errorType = AppConfig.getInstance().language
								.equalsIgnoreCase(Language.chinese) ? SystemUtil
								.extractXmlValue(xmlResult, "MessageCN") : SystemUtil
								.extractXmlValue(xmlResult, "MessageEN");
						String errorMessage = AppConfig.getInstance().language
								.equalsIgnoreCase(Language.chinese) ? SystemUtil
								.extractXmlValue(xmlResult, "DetailCN") : SystemUtil
								.extractXmlValue(xmlResult, "DetailEN");
						appCallback.showError(code, errorType,
								errorMessage, false);
					}
				}
			} catch (ServiceException e) {
				e.printStackTrace();
			}

			// 设备接口
			// 传递设备号 +  包名
			String devTokenStr = "<Params><TokenValue>" + DeviceIdUtil.buildDeviceId(this) + "_" + this.getPackageName() + "</TokenValue ><PushLanguage>"
					+ (AppConfig.getInstance().language.equals(Language.english) ? "EN" : "CN") + "</PushLanguage></Params>";

			// Runs even when the check stage threw a ServiceException; the push language is EN
			// only for English and CN otherwise.
			RequestParams devTokenRequest = LoginRequestFactory.buildRequest(this, "UpdateDeviceAppToken", SystemUtil.encryptParam(
					secureParams, devTokenStr));
			try {
				String devTokenResult = HttpUtil.getInstance().postChecked(serverUrl, devTokenRequest);
				if (!SystemUtil.isEmpty(devTokenResult)) {
					// The decrypted reply is only logged, but a Fail code here still stops the
					// service through handleResponse.
					String xmlResult = handleResponse(devTokenResult);
					Log.i("Corvin", "设备接口结果 = " + xmlResult);
				}
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
	}

}
