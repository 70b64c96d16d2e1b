/*
 * Lists the answers to one question, sending the session account and the question id, and gathers
 * each N element into an ArticleBundle in answerList. Almost every field lands on the bundle's
 * notice or its owner; only QuestionID goes to the article. getAnswerList returns the PageState,
 * which parsing leaves untouched when the envelope code was "1".
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.model.PageState;
import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.AccountType;
import com.drabera.zhidao.model.ArticleBundle;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class QuestionAnswerListRequest extends AbstractZhidaoRequest {

	private PageState answerList = new PageState();
	
	public QuestionAnswerListRequest(Activity activity, String questionId) {
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_GetQuestionAnswerList"
				,new String[] {"UserID","QuestionId"}
				,new String[] {UserSession.getInstance().accountNo,questionId}));
	}
		

	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		ArticleBundle itemAnswer = null;
		int eventType = parser.getEventType();
		
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				
				if("AnswerCount".equals(tagName)) {
					// AnswerCount is matched wherever it appears, so any such tag, even one inside
					// an N, overwrites pageIndex with its count or 0.
					answerList.setPageIndex(parseInt(parser.nextText(),0));
				} else if("AnswerList".equals(tagName)) {
					answerList.setItems(new ArrayList());
				} else if("N".equals(tagName)) {
					// Each N start makes a fresh bundle; the matching end tag appends it and
					// clears the reference.
					itemAnswer = new ArticleBundle();
				} else if("ID".equals(tagName)) {
					itemAnswer.getNotice().setTitle(parser.nextText());
				} else if("QuestionID".equals(tagName)) {
					itemAnswer.getArticle().setTitle(parser.nextText());
				} else if("AnswerContent".equals(tagName)) {
					itemAnswer.getNotice().setImageUrl(parser.nextText());
				} else if("Adopt".equals(tagName)) {
					// Adopt, IsPraised and Anonymity go through parseBool, so the two boolToText
					// texts as well as "true" and "false" are understood; Adopt sets read and
					// Anonymity sets deleted.
					itemAnswer.getNotice().setRead(parseBool(parser.nextText()));
				} else if("Time".equals(tagName)) {
					// A time in neither known pattern becomes the moment of parsing.
					itemAnswer.getNotice().setCreatedAt(parseDateTime(parser.nextText()));
				} else if("PraiseCount".equals(tagName)) {
					itemAnswer.getNotice().setBadgeCount(parseInt(parser.nextText(),0));
				} else if("IsPraised".equals(tagName)) {
					itemAnswer.getNotice().setStarred(parseBool(parser.nextText()));
				} else if("AnswerAuthorName".equals(tagName)) {
					itemAnswer.getNotice().getOwner().setAvatarUrl(parser.nextText());
				} else if("AnswerAuthorID".equals(tagName)) {
					itemAnswer.getNotice().getOwner().setName(parser.nextText());
				} else if("AnswerAuthorType".equals(tagName)) {
					// The author's type comes from AccountType.fromCode applied to the raw tag
					// text.
					itemAnswer.getNotice().getOwner().setType(AccountType.fromCode(parser.nextText()));
				}  else if("Anonymity".equals(tagName)) {
					itemAnswer.getNotice().setDeleted(parseBool(parser.nextText()));
				} else if("HeadImage".equals(tagName)) {
					itemAnswer.getNotice().getOwner().setIntro(parser.nextText());
				} else if("Image".equals(tagName)) {
					itemAnswer.getNotice().setThumbnailUrl(parser.nextText());
				}
			} else if(eventType == XmlPullParser.END_TAG) {
				String tagName = parser.getName();
				
				if("N".equals(tagName)) {
					answerList.getItems().add(itemAnswer);
					itemAnswer = null;
				}
			}
			eventType = parser.next();
		}
	}

	public final PageState getAnswerList() {
		return answerList;
	}

}
