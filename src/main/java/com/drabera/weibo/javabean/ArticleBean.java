// Stand-in for the app's bean com.drabera.weibo.javabean.ArticleBean: written from its writer and readers.
package com.drabera.weibo.javabean;

import java.io.Serializable;

/**
 * 文件信息实体类，由 PaperInfoHandler / PaperDetailHandler 填充
 */
public final class ArticleBean implements Serializable {
	// 文件ID
	public String paperId;
	// 文件格式
	public String format;
	// 目录编码
	public String catalogCode;
	// 目录名称
	public String catalogName;
	// 标题
	public String title;
	// 留言数
	public String commentCount;
	// 顶的次数
	public String upCount;
	// 浏览数
	public String clickCount;
	// 收藏数
	public String favorCount;
	// 是否最新
	public String isLatest;
	// 发布时间
	public String postTime;
	// 是否置顶
	public String isTop;
	// 是否已收藏
	public String isFavorited;
	// 文件图片（详情）
	public String fileImage;
}
