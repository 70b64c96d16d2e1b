package com.drabera.zhidao.service;

import android.app.Activity;

import com.drabera.zhidao.model.Account;
import com.drabera.zhidao.model.Article;

import java.util.List;

/**
 * Entry point for question and account calls. Each method returns its result directly. In the
 * shown implementation, failures are reported to the user and turned into an empty list, false or
 * null instead of being thrown.
 */
public abstract class ZhidaoService {

	/**
	 * Each call builds a new instance tied to this activity. Error toasts are shown through it, so
	 * it must outlive the calls.
	 */
	public static ZhidaoService create(final Activity activity) {
		return new ZhidaoServiceImpl(activity);
	}

	/**
	 * 获取单个帐户信息
	 */
	public abstract Account getAccount(String accountName);

	/**
	 * 获取所有机构帐户
	 */
	public abstract List getOrganizations();

	/**
	 * 获取所有群组帐户
	 */
	public abstract List getGroups();

	/**
	 * 获取所有个人帐户
	 */
	public abstract List getIndividuals();

	/**
	 * 获取问答列表
	 */
	public abstract List getArticles(int page);

	/**
	 * 获取指定用户的问答列表
	 */
	public abstract List getArticlesByCategory(String account,
			int page);

	/**
	 * 获取最新问答
	 */
	public abstract List getNewArticles(int page);

	/**
	 * 获取最新已解决的问答
	 */
	public abstract List getAdoptedArticles(int page);

	/**
	 * 获取最新悬赏的问答
	 */
	public abstract List getRewardArticles(int page);

	/**
	 * 获取热门问答
	 */
	public abstract List getHotArticles(int page);

	/**
	 * 获取个人问答信息
	 */
	public abstract Article getArticle(String answerId);

	/**
	 * 获取指定用户的解答列表
	 */
	public abstract List getAccountArticles(String username, int page);

	/**
	 * 发起提问
	 * 
	 * @param article
	 *            问答信息
	 * @param soapImage
	 *            问答相关截图
	 */
	public abstract boolean publishArticle(Article article, String soapImage);

	/**
	 * 采纳最佳回答
	 * 
	 * @param questionId
	 *            问答ID
	 * @param answerId
	 *            回答ID
	 */
	public abstract boolean unfollow(String questionId, String answerId);

	/**
	 * 发表解答
	 * 
	 * @param questionId
	 *            问答ID
	 * @param content
	 *            解答内容
	 */
	public abstract boolean follow(String questionId, String content);

	/**
	 * 赞
	 * 
	 * @param answerId
	 *            回答ID
	 * @param unfollow
	 *            是否取消赞
	 */
	public abstract boolean markFavorite(String answerId, boolean unfollow);

	/**
	 * 获取更多回答
	 * 
	 * @param questionId
	 *            问答ID
	 */
	public abstract List getComments(String questionId);

	/**
	 * 查询问答列表
	 */
	public abstract List getFeed(String category, int page);

}
