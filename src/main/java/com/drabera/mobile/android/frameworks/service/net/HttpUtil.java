/*
 * Sends a RequestParams object to a URL as a UTF-8 form POST through Apache HttpClient and returns
 * the body as text. post reports failures as RuntimeException. postChecked wraps it for
 * RequestTask and turns any failure into a ServiceException coded as a network error.
 */
package com.drabera.mobile.android.frameworks.service.net;

import android.net.Uri;

import com.drabera.mobile.android.frameworks.service.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求工具类
 */
public class HttpUtil {

	// 单例对象
	private static HttpUtil instance = new HttpUtil();

	// Tag
	public static final String TAG = HttpUtil.class.getSimpleName();

	public static Uri preferredApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	private HttpUtil() {
	}

	public static HttpUtil getInstance()
	{
		return instance;
	}

	/**
	 * 使用apache httpclient实现post
	 **/
	public static String post(String url, RequestParams params) {
		String result = "";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		// Form field names are fixed and case-sensitive; each getter's value is sent as is, one
		// field per RequestParams property.
		paramList.add(new BasicNameValuePair("RtNo", params.getRtNo()));

		paramList.add(new BasicNameValuePair("Account", params.getAccount()));

		paramList.add(new BasicNameValuePair("DevID", params.getDevId()));

		paramList.add(new BasicNameValuePair("AppID", params.getAppId()));

		paramList.add(new BasicNameValuePair("Appver", params.getAppVer()));

		paramList.add(new BasicNameValuePair("Params", params.getParams()));

		try {
			// A new DefaultHttpClient is created for every request, so no connection or cookie
			// state carries over between calls.
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));
			// 发起请求
			HttpResponse httpResponse = new DefaultHttpClient().execute(post);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			Logger.log("接口状态= "+ statusCode);
			// Any status other than 200 leaves result empty, so callers get an empty string rather
			// than an error.
			if (statusCode == HttpStatus.SC_OK) {
				// 读取返回内容
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return result;
	}

	/**
	 * 方法中catch过信息后把异常抛出
	 * */
	public static String postChecked(String url, RequestParams params)
			throws ServiceException {
		String result = null;
		// A null or empty URL skips the request and returns null, which parseResponse then
		// ignores.
		if (url != null && !"".equals(url)) {
			try {
				result = post(url, params);
			} catch (Exception e) {
				// The code starts with network, so isNetworkError is true and RequestTask reports
				// it as a network failure.
				throw new ServiceException("network.encoding");
			}
		}
		return result;
	}
}
