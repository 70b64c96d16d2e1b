/*
 * Implements each ZhidaoService call by building one request object, sending its SOAP action and
 * message through the shared NetworkClient instance, and handing the reply back to that request to
 * parse. List calls return the parsed items, write calls return the request's success flag and
 * single lookups return the parsed object. Two helpers serve several calls: queryAccountsByType
 * backs the three account lists and queryArticles the four sorted question lists. RequestException
 * and ServiceException are caught everywhere and passed to notifyError, so callers get an empty
 * list, false or null instead; any other exception propagates.
 */
package com.drabera.zhidao.service;

import android.app.Activity;
import android.util.Log;

import com.common.hna.net.RequestException;
import com.common.hna.network.NetworkClient;
import com.drabera.zhidao.model.Account;
import com.drabera.zhidao.model.AccountType;
import com.drabera.zhidao.model.Article;
import com.drabera.zhidao.query.AdoptAnswerRequest;
import com.drabera.zhidao.query.HelpUnitListRequest;
import com.drabera.zhidao.query.KnowUserInfoRequest;
import com.drabera.zhidao.query.PraiseAnswerRequest;
import com.drabera.zhidao.query.QueryQuestionsRequest;
import com.drabera.zhidao.query.QuestionAnswerListRequest;
import com.drabera.zhidao.query.QuestionByTypeRequest;
import com.drabera.zhidao.query.QuestionInfoRequest;
import com.drabera.zhidao.query.QuestionSortType;
import com.drabera.zhidao.query.RandomQuestionListRequest;
import com.drabera.zhidao.query.SubmitAnswerRequest;
import com.drabera.zhidao.query.SubmitQuestionRequest;
import com.drabera.zhidao.query.UserAnswerListRequest;
import com.drabera.zhidao.query.UserQuestionListRequest;

import java.util.Collections;
import java.util.List;

/**
 * Every method follows the same order: build the request, send it with requestSoap, then
 * parseResponse, and only then read the result. Reading first would skip the response. The network
 * call runs on the caller's thread. Errors are shown on the UI thread.
 */
final class ZhidaoServiceImpl extends ZhidaoService {

	/**
	 * Used to build every request, to post error toasts to the UI thread, and read directly by
	 * ErrorNotifier, which is why it is package-visible.
	 */
	final Activity activity;

	public ZhidaoServiceImpl(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Backs getIndividuals, getOrganizations and getGroups; only the type passed to
	 * HelpUnitListRequest differs between them.
	 */
	private List queryAccountsByType(final AccountType type) {
		try {
			HelpUnitListRequest req = new HelpUnitListRequest(activity, type);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.getUnitList().getItems();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		// Reached only after a caught failure; Collections.emptyList is immutable, so a caller
		// that adds to a returned list must copy it first.
		return Collections.emptyList();
	}

	/**
	 * Backs the New, Adopt, Reward and Hot question lists; the page number is passed unchanged to
	 * QuestionByTypeRequest.
	 */
	private List queryArticles(final QuestionSortType type, final int page) {
		try {
			QuestionByTypeRequest req =
					new QuestionByTypeRequest(activity, type, page);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.getQuestionList().getItems();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return Collections.emptyList();
	}

	/**
	 * runOnUiThread lets a call made on a background thread still show its toast on the UI thread;
	 * the error is logged whether or not the toast ever appears.
	 */
	private void notifyError(final Throwable e) {
		activity.runOnUiThread(new ErrorNotifier(this, e));
		Log.e("ZhidaoService", "Call Service fail", e);
	}

	@Override
	public final Account getAccount(final String accountId) {
		// A RequestException or ServiceException is reported and null is returned.
		Account account = null;
		try {
			KnowUserInfoRequest req = new KnowUserInfoRequest(activity, accountId);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			account = req.getUserInfo();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return account;
	}

	@Override
	public final List getIndividuals() {
		return queryAccountsByType(AccountType.Individual);
	}

	/**
	 * Uses RandomQuestionListRequest rather than a sort type, so it does not go through
	 * queryArticles.
	 */
	@Override
	public final List getArticles(final int page) {
		try {
			RandomQuestionListRequest req =
					new RandomQuestionListRequest(activity, page);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.getQuestionList().getItems();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return Collections.emptyList();
	}

	/**
	 * The category id is passed to UserQuestionListRequest together with the page.
	 */
	@Override
	public final List getArticlesByCategory(final String categoryId,
			final int page) {
		try {
			UserQuestionListRequest req =
					new UserQuestionListRequest(activity, categoryId, page);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.getQuestionList().getItems();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return Collections.emptyList();
	}

	/**
	 * A false result does not say whether the server rejected the question or the call failed;
	 * only a failure also raises a toast.
	 */
	@Override
	public final boolean publishArticle(final Article article,
			final String soapImage) {
		try {
			SubmitQuestionRequest req =
					new SubmitQuestionRequest(activity, article, soapImage);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.isSuccess();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return false;
	}

	/**
	 * Sends the answer text for the given question through SubmitAnswerRequest; returns false
	 * after a caught failure.
	 */
	@Override
	public final boolean follow(final String questionId, final String content) {
		try {
			SubmitAnswerRequest req =
					new SubmitAnswerRequest(activity, questionId, content);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.isSuccess();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return false;
	}

	/**
	 * The unfollow flag goes unchanged into PraiseAnswerRequest, so one request type both adds and
	 * removes a praise.
	 */
	@Override
	public final boolean markFavorite(final String questionId,
			final boolean unfollow) {
		try {
			PraiseAnswerRequest req =
					new PraiseAnswerRequest(activity, questionId, unfollow);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.isSuccess();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return false;
	}

	/**
	 * Returns null after a caught failure, so callers must check for null before reading the
	 * article.
	 */
	@Override
	public final Article getArticle(final String questionId) {
		try {
			QuestionInfoRequest req =
					new QuestionInfoRequest(activity, questionId);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.getQuestion();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return null;
	}

	@Override
	public final List getOrganizations() {
		return queryAccountsByType(AccountType.Orgnization);
	}

	@Override
	public final List getNewArticles(final int page) {
		return queryArticles(QuestionSortType.New, page);
	}

	/**
	 * Reads getAnswerList rather than a question list, although the request is built from deoptId
	 * and a page.
	 */
	@Override
	public final List getAccountArticles(final String deoptId, final int page) {
		try {
			UserAnswerListRequest req =
					new UserAnswerListRequest(activity, deoptId, page);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.getAnswerList().getItems();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return Collections.emptyList();
	}

	/**
	 * Sends both the question id and the answer id to AdoptAnswerRequest; false comes back on a
	 * caught failure.
	 */
	@Override
	public final boolean unfollow(final String questionId, final String answerId) {
		try {
			AdoptAnswerRequest req =
					new AdoptAnswerRequest(activity, questionId, answerId);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.isSuccess();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return false;
	}

	@Override
	public final List getGroups() {
		return queryAccountsByType(AccountType.Group);
	}

	@Override
	public final List getAdoptedArticles(final int page) {
		return queryArticles(QuestionSortType.Adopt, page);
	}

	/**
	 * Takes no page number, so the whole answer list the request parses comes back in one call.
	 */
	@Override
	public final List getComments(final String questionId) {
		try {
			QuestionAnswerListRequest req =
					new QuestionAnswerListRequest(activity, questionId);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.getAnswerList().getItems();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return Collections.emptyList();
	}

	/**
	 * The parsed list is read through getResult, unlike the other list calls, which use named
	 * getters.
	 */
	@Override
	public final List getFeed(final String categoryId, final int page) {
		try {
			QueryQuestionsRequest req =
					new QueryQuestionsRequest(activity, categoryId, page);
			req.parseResponse(
					NetworkClient.getInstance().requestSoap(req.getSoapAction(),
							req.getMessage()));
			return req.getResult().getItems();
		} catch (RequestException e) {
			notifyError(e);
		} catch (ServiceException e) {
			notifyError(e);
		}
		return Collections.emptyList();
	}

	/**
	 * Like the other sorted lists, a failed query yields an empty list rather than an exception.
	 */
	@Override
	public final List getRewardArticles(final int page) {
		return queryArticles(QuestionSortType.Reward, page);
	}

	@Override
	public final List getHotArticles(final int page) {
		return queryArticles(QuestionSortType.Hot, page);
	}

}
