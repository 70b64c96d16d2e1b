// Stand-in for the app's bean com.drabera.weibo.javabean.ForwardBean: written from its writer and readers.
package com.drabera.weibo.javabean;

import java.io.Serializable;

/**
 * 个人主页资料，由 UserProfileHandler 填充
 */
public final class ForwardBean implements Serializable {
	// 头像地址
	public String faceUrl;
	// 用户名
	public String userName;
	// 是否已关注
	public String isAttent;
	// 关注数
	public String attenterNum;
	// 粉丝数
	public String fansNum;
	// 微博数
	public String blogNum;
	// 标签
	public String tag;
	// 签名
	public String signature;
	// 积分
	public String credit;
}
