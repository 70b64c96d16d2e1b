// Stand-in for the app's bean com.drabera.weibo.javabean.WeiboBean: written from its writer and readers.
package com.drabera.weibo.javabean;

import java.io.Serializable;

/**
 * 微博实体类，由 StatusListHandler 填充（N 元素）
 */
public final class WeiboBean implements Serializable {
	// 微博ID
	public String id;
	// 标题
	public String title;
	// 头像地址
	public String faceUrl;
	// 内容
	public String content;
	// 图片地址
	public String imageListUrl;
	// 转发数
	public String forwardNum;
	// 评论数
	public String comNum;
	// 用户账号
	public String userAccount;
	// 用户名
	public String userName;
	// 用户ID
	public String userId;
	// 发布时间
	public String publishTime;
	// 来源客户端
	public String clientName;
	// 原微博ID
	public String sourceBlogId;
	// 原微博内容
	public String sourceBlogContent;
	// 原微博图片
	public String sourceBlogImageUrl;
	// 是否转发
	public String isForward;
}
