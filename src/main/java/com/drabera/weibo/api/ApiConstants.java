/*
 * Holds the request values shared by the microblog API calls: action names sent to the server,
 * list Type values, the first-page value, the page size as both text and int, and numeric type
 * codes. Every field is public static and not final, so any caller can read or reassign it at
 * runtime.
 */
package com.drabera.weibo.api;

/**
 * API接口常用常量
 */
public final class ApiConstants {

	/** 登录接口操作名 */
	public static String loginAction = "CTR_MDMLOGIN";
	/** 获取微博列表接口方法名 */
	public static String microblogListAction = "BL_GetMicroblogList";
	/** 根据微博ID获取微博内容接口方法名 */
	public static String microblogByIdAction = "BL_GetMicroblogByBolgID";
	/** 获取微博其他列表接口方法名 */
	public static String blogOtherListAction = "BL_GetBlogOtherList";
	/** 获取微博列表接口方法名（带前导空格） */
	public static String microblogListPadded = " BL_GetMicroblogList";
	/**
	 * Both fields hold the same text as microblogListAction, without the leading space that
	 * microblogListPadded has.
	 */
	public static String microblogListFallback = "BL_GetMicroblogList";
	public static String microblogListDefault = "BL_GetMicroblogList";
	/** 获取第一页时，请求参数使用的值 */
	public static String firstPage = "0";
	/** 获取微博列表时，请求参数使用的值，刷新列表 */
	public static String freshType = "Fresh";
	/** 获取微博列表时，请求参数Type使用的值，最热微博 */
	public static String hotType = "HotMicroBlog";
	/** 获取微博列表时，请求参数Type使用的值，我的微博 */
	public static String myType = "MyMicroBlog";
	/** 获取微博列表时，请求参数Type使用的值，我说微博 */
	public static String tellType = "TellBlog";
	/** 获取微博列表时，请求参数Type使用的值，评论、提及内容 */
	public static String mentionCommentType = "MetionComment";
	/** 每次获取微博时使用的页面大小 */
	public static String pageSize = "10";
	/** 每次获取微博时使用的页面大小，默认为10 */
	public static int defaultPageSize = 10;
	public static String sourceTypeCode = "4";
	/**
	 * commentTypeCode and replyTypeCode hold the same value, "6".
	 */
	public static String commentTypeCode = "6";
	public static String forwardTypeCode = "36";
	public static String replyTypeCode = "6";
}
