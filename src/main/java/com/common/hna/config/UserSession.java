/*
 * Holds the logged-in user's fields for the whole process, read and written directly as public
 * fields of one instance created lazily.
 */
package com.common.hna.config;

/**
 * 用户登录信息
 */
public final class UserSession {
	private static UserSession instance;
	
	public String account = "";
	public String accountNo = "";
	public String accountName = "";
	public String password = "";
	public String userCode = "";
	public String userRole = "";
	public String extraInfo1 = "";
	public String extraInfo2 = "";
	public final String deviceType = "Android Phone";
	public final String platform = "Android";
	public final String clientSecret = "CLIENT_SECRET_PLACEHOLDER";
	public final String serverSecret = "SERVER_SECRET_PLACEHOLDER";
	public final String appId = "com.example.mobile.android.sampleapp-98";
	
	/**
	 * 提供静态对象调用入口
	 * @return
	 */
	public static UserSession getInstance() {
		
		// Creates the instance on the first call. Every mutable field starts as an empty string,
		// so readers get "" rather than null until login or a state restore fills them.
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	public UserSession() {
	}
}
