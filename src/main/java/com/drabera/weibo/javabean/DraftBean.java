// Stand-in for the app's bean com.drabera.weibo.javabean.DraftBean: written from DraftDao (drafts table columns).
package com.drabera.weibo.javabean;

/**
 * 草稿实体类，字段与 drafts 表的列同名
 */
public final class DraftBean {
	// 草稿ID
	public int draftId;
	// 类型：1 评论，2 转发，3 微博
	public String commentFlag;
	// 草稿所属用户
	public String draftUserNo;
	// 描述：评论/转发/微博
	public String draftDescription;
	// 保存时间
	public String draftTime;
	// 微博ID
	public String blogId;
	// 回复对象
	public String blogUser;
	// 内容
	public String blogContent;
	// 图片 base64
	public String image;
	// 是否同步
	public String isCheck;
}
