// Stand-in for the app's bean com.drabera.weibo.javabean.CommentBean: written from its writer and readers.
package com.drabera.weibo.javabean;

/**
 * 留言实体类，由 LeavedMessageHandler 填充（LeavedMessage / FileLeavedMessage 元素）
 */
public final class CommentBean {
	// 头像地址
	public String faceUrl;
	// 留言内容
	public String content;
	// 用户账号
	public String userAccount;
	// 用户ID
	public String userId;
	// 用户名
	public String userName;
	// 是否公开
	public String isPublic;
	// 是否同步到微博
	public String isToMsBlog;
	// 留言时间
	public String publishTime;
	// 文件类别
	public String fileClass;
	// 文件ID
	public String paperId;
	// 文件标题
	public String title;
	// 文件格式
	public String format;
	// 文件发布时间
	public String postTime;
	// 文件属性
	public String fileProperty;
}
