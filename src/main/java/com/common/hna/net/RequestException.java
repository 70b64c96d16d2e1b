/*
 * Holds an error code string and turns it into display text through a Properties table loaded from
 * the error_define.properties asset. The request tasks treat codes that start with network as
 * network errors.
 */
package com.common.hna.net;

import android.content.Context;

import com.common.hna.network.StringUtils;

import java.io.IOException;
import java.util.Properties;

/**
	 * 网络请求异常
	 *
	 */
	public final class RequestException extends Throwable {
		private String code;
		private static Properties errorMessages;
		private static String unknownErrorText = "未知错误";
		
		public RequestException(String code) {
			this.code = code;
		}
		
		/**
		 * Must run before toString can map codes. Until then, or if the asset can't be read,
		 * toString returns the code itself, for example network.soap.noaction.
		 */
		public static void loadErrorDefinitions(Context context) {
			errorMessages = new Properties();
			try {
				errorMessages.load(context.getAssets().open("error_define.properties"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		public final boolean isNetworkError() {
			// A prefix test, so network, network.soap.params and network.soap.noaction all count;
			// a null code gives false.
			return code != null && code.startsWith("network");
		}
	
		/**
		 * 获取错误描述信息
		 * 按照如下的顺序依次查找定义：
		 * 1. 异常代码为空时，返回未知错误<br>
		 * 2. 如果定义包含当前异常代码的值映射，则返回异常值映射表中的内容<br>
		 * 3. 否则返回异常代码本身<br>
		 */
		@Override
		public final String toString() {
			String errorText = this.code;
			
			if (StringUtils.isEmpty(errorText)) {
				errorText = unknownErrorText;
			} else if (errorMessages != null && errorMessages.containsKey(errorText)) {
				errorText = errorMessages.getProperty(errorText);
			}
			
			return errorText;
		}
		
	}
