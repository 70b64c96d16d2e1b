// Stand-in for the app's bean com.drabera.weibo.javabean.ActionBean: written from its writer and readers.
package com.drabera.weibo.javabean;

/**
 * 评论实体类，由 CommentParser 填充（Comment 元素）
 */
public final class ActionBean {
	// 评论者ID
	public String userId;
	// 评论者
	public String userName;
	// 头像地址
	public String faceUrl;
	// 评论内容
	public String content;
	// 发布时间
	public String publishedTime;
	// 原微博作者ID
	public String sourceUserId;
	// 微博ID
	public String blogId;
	// 微博内容
	public String blogContent;
	// 评论ID
	public String commentId;
}
