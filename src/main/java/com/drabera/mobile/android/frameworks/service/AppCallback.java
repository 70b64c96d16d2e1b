/*
 * Callbacks the background service uses to report errors, open a download page in a browser, or
 * exit the app.
 */
package com.drabera.mobile.android.frameworks.service;

public interface AppCallback {

	/***
	 * 显示错误信息
	 */
	public void showError(String code, String errorType, String errorMessage, Boolean show);

	/***
	 * 打开浏览器下载
	 * 
	 * @param url
	 */
	public void openBrowser(String url);
	
	/***
	 * 退出应用
	 */
	public void exitApp();
}
