/*
 * Builds the NetRequest envelope for the gateway's single Call method. Fixed headers name the
 * route, the account and the app; AppInfo and the parameter block are encrypted with a key; and
 * the reply is expected inside CallResult. The two buildRequest overloads differ only in where
 * that key comes from: the first uses the session's userCode, the second takes it from the caller.
 */
package com.common.hna.net;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.network.AppLog;
import com.common.hna.network.AppUtil;

/**
 * HTTP 工具 ，负责生成SOAP请求。
 */
public final class SoapRequestFactory {
	
	public static NetRequest buildRequest(Activity content ,String action, String[] names, String[] values) {
		content.getApplication();
		String encodeKey = UserSession.getInstance().userCode;
		NetRequest msg = new NetRequest();
		/**请求的key的名字、key的值、key进行加密*/
		msg.addHeader("RouteName", action, "");
		msg.addHeader("UserAccount", UserSession.getInstance().account, "");
		msg.addHeader("AppName", UserSession.getInstance().appId, ""); 
		msg.addHeader("AppInfo", AppUtil.buildAppInfo(content,false), encodeKey);
		// Parameters are sent only when both arrays are non-null; otherwise the Parameters header
		// is empty and not encrypted.
		if (names != null && values != null) {
			String parameters = buildParameters(names,values);
			AppLog.debug(parameters);
			msg.addHeader("Parameters", parameters, encodeKey);
		} else {
			msg.addHeader("Parameters", "", ""); 
		}
	 
		msg.setMethodName("Call"); 
		msg.setResultName("CallResult");
		return msg;
	}

	public static NetRequest buildRequest(Activity content, String routeName,
			String[] paramNames, String[] paramValues, String key) {
		NetRequest msg = new NetRequest();
		msg.addHeader("RouteName", routeName, "");
		msg.addHeader("UserAccount", UserSession.getInstance().account, "");
		msg.addHeader("AppName", UserSession.getInstance().appId, ""); 
		msg.addHeader("AppInfo", AppUtil.buildAppInfo(content,false), key);
		if (paramNames != null
				&& paramValues != null) {
			// Same parameter rule as the first overload, but the caller's key encrypts both
			// AppInfo and Parameters.
			msg.addHeader("Parameters", buildParameters(paramNames,
					paramValues), key);
		} else {
			msg.addHeader("Parameters", "", "");
		}
		msg.setMethodName("Call");
		msg.setResultName("CallResult");
		return msg;
	}
	
	/**
	 * 构造请求参数
	 * 
	 * @param paramNames
	 * @param paramValues
	 * @return
	 */
	private static String buildParameters(String[] paramNames, String[] paramValues) {
		String parameters = "<Parameters>";
		for (int i = 0; i < paramNames.length; i++) {
			parameters = parameters.concat("<").concat(paramNames[i]).concat(">").concat(paramValues[i]).concat("</").concat(paramNames[i]).concat(">");
		}
		return parameters.concat("</Parameters>");
	}
}
