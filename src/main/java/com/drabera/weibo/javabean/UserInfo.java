// Stand-in for the app's bean com.drabera.weibo.javabean.UserInfo: written from its callers (BaseActivity).
package com.drabera.weibo.javabean;

/**
 * 会话密钥：userCode 为请求加密 key，userRole 为返回解密 key
 */
public final class UserInfo {
	/**
	 * Both keys are set only by the constructor and have no setters, so an instance keeps the same
	 * pair for its whole life.
	 */
	private String userCode;
	private String userRole;

	public UserInfo(String userCode, String userRole) {
		this.userCode = userCode;
		this.userRole = userRole;
	}

	public final String getUserCode() {
		return userCode;
	}

	public final String getUserRole() {
		return userRole;
	}
}
