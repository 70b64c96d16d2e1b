package com.common.hna.request;

import android.app.Activity;

import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.weibo.api.ApiConstants;

public final class WeiboRequests {

	/**
	 * 获取微博信息
	 * @param activity 上下文
	 * @param userID 用户id
	 * @param pageIndex 当前页
	 * @param pageCount 每页数量
	 * @param wbType 获取类型
	 * @return NetRequest
	 */
	public static NetRequest getWeiboList(Activity activity, String userID, String pageIndex, String pageCount, String wbType) {
		// The names and values arrays pair up by index, so a new parameter must go at the same
		// position in both.
		String[] names = new String[] { "UserID", "PageIndex", "PageCount","WBType"};
		String[] values = new String[] { userID, pageIndex, pageCount ,wbType};
		return SoapRequestFactory.buildRequest(activity, ApiConstants.microblogListAction,
				names, values);
	}
	/**
	 * 获取微博和博客的评论列表
	 * @param activity 上下文
	 * @param userID 用户ID
	 * @param BlogID 微博（博客）ID
	 * @param Type 类型
	 * @param pageIndex 当前页
	 * @param pageCount 每页数量
	 */
	public static NetRequest getBlogComments(Activity activity, String userID, String BlogID,String Type,String pageIndex, String pageCount) {
		// Same pairing by index: BlogID and Type sit between UserID and the paging fields.
		String[] names = new String[] { "UserID", "BlogID", "Type", "PageIndex", "PageCount"};
		String[] values = new String[] { userID, BlogID, Type, pageIndex, pageCount };
		return SoapRequestFactory.buildRequest(activity, ApiConstants.blogOtherListAction,
				names, values);
	}
	/**
	 * 获得我的评论列表信息
	 * @param activity 上下文
	 * @param userID 用户ID
	 * @param wbType 类型
	 * @param pageIndex 当前页
	 * @param pageCount 每页数量
	 */
	public static NetRequest getMyCommentList(Activity activity, String userID, String wbType, String pageIndex, String pageCount) {
		// Here wbType is sent under the name "Type", not "WBType", and the action name is a
		// literal rather than an ApiConstants entry.
		String[] names = new String[] { "UserID","Type", "PageIndex", "PageCount"};
		String[] values = new String[] {  userID, wbType, pageIndex, pageCount };
		return SoapRequestFactory.buildRequest(activity, "BL_GetMyCommentList",
				names, values);
	}

}
