package com.drabera.mobile.android.frameworks.service;

/**
 * 结果回调，请将您的代码写在该回调方法中
 * 
 */
public interface ResultListener {

	/**
	 * 当请求返回成功时，回调该方法
	 * 
	 * @param result
	 *            请求返回的结果，该参数是一个Xml串，您需要手动解析该串，并将真正想要的信息取出，不要破坏该串的结构
	 */
	void onSuccess(String result);

	/**
	 * 当请求失败时，回调该方法
	 * 
	 * @param errorCode
	 *            错误码
	 * @param errorInformation
	 *            错误信息，对错误码的描述，您可以手动提示用户或者不提示用户
	 * @param errorMessage
	 *            错误的详细信息
	 */
	void onError(String errorCode, String errorInformation, String errorMessage);

}
