/*
 * Builds a paged question-search SOAP request for the current user and parses its XML reply into a
 * PageState. The constructor turns a start offset into a page number with a fixed page size of
 * ten. parseResult walks the pull-parser events once: it creates an ArticleBundle at each N
 * element, fills its Article from the question tags and its Notice from the answer tags, and
 * appends it to the result list when N closes.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.model.PageState;
import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.Article;
import com.drabera.zhidao.model.ArticleBundle;
import com.drabera.zhidao.model.Notice;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class QueryQuestionsRequest extends AbstractZhidaoRequest {

	private PageState result = new PageState();

	public final PageState getResult() {
		return result;
	}

	/**
	 * The page index is the ceiling of start/10: start 0 gives 0, start 1 or 10 gives 1, and start
	 * 11 gives 2.
	 */
	public QueryQuestionsRequest(Activity context, String query, int start) {
		super(SoapRequestFactory.buildRequest(context,
				"BL_QueryQuestions",
				new String[] { "UserID", "QueryContent", "PageIndex",
						"PageCount" }, new String[] {
						UserSession.getInstance().accountNo, wrapCdata(query),
						String.valueOf((start + 10 - 1) / 10),
						String.valueOf(10) }));
	}

	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		int eventType = parser.getEventType();
		// Holds the bundle for the N element that is currently open; the tags that fill it assume
		// an N came first, and the answer fields also assume an AnswerInfo came first.
		ArticleBundle article = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if ("QueryQuestionList".equals(nodeName)) {
					// The item list is created only when QueryQuestionList appears, so the items
					// added on a closing N need that tag earlier in the reply.
					result.setItems(new ArrayList<ArticleBundle>());
				} else if ("QueryQuestionCount".equals(nodeName)) {
					// The count value is stored as the page index.
					result.setPageIndex(parseInt(parser.nextText(), 0));
				} else if ("N".equals(nodeName)) {
					article = new ArticleBundle();
				} else if ("QuestionInfo".equals(nodeName)) {
					article.setArticle(new Article());
				} else if ("QuestionID".equals(nodeName)) {
					article.getArticle().setTitle(parser.nextText());
				} else if ("QuestionContent".equals(nodeName)) {
					article.getArticle().setImageUrl(parser.nextText());
				} else if ("RewardValue".equals(nodeName)) {
					article.getArticle().setReplyCount(
							parseInt(parser.nextText(), 0));
				} else if ("AnswerInfo".equals(nodeName)) {
					article.setNotice(new Notice());
				} else if ("AnswerID".equals(nodeName)) {
					article.getNotice().setTitle(parser.nextText());
				} else if ("AnswerContent".equals(nodeName)) {
					article.getNotice().setImageUrl(parser.nextText());
				} else if ("Author".equals(nodeName)) {
					article.getNotice().getOwner().setName(parser.nextText());
				} else if ("Time".equals(nodeName)) {
					article.getNotice().setCreatedAt(
							parseDateTime(parser.nextText()));
				} else if ("PraiseCount".equals(nodeName)) {
					article.getNotice().setBadgeCount(
							parseInt(parser.nextText(), 0));
				} else if ("Praised".equals(nodeName)) {
					article.getNotice().setStarred(parseBool(parser.nextText()));
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = parser.getName();
				if ("N".equals(nodeName)) {
					result.getItems().add(article);
					article = null;
				}
				break;
			}
			eventType = parser.next();
		}
	}

}
