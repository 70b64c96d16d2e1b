/*
 * Lists the answers a given user has written, one 10-item page at a time, sending that user as
 * UserID and the session account as LoginID. Each N element becomes an ArticleBundle: question
 * data go to its article, the answer's own state to its notice. getAnswerList returns the
 * PageState, with pageIndex set from AnswerCount.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.model.PageState;
import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.ArticleBundle;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class UserAnswerListRequest extends AbstractZhidaoRequest {

	private PageState answerList = new PageState();
	
	public UserAnswerListRequest(Activity activity, String userId,
			int articleOffset) {
		// A null userId is sent as an empty string; the page is articleOffset over 10 rounded up,
		// so offset 30 gives 3 and 31 gives 4.
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_GetUserAnswerList"
				,new String[] {"UserID","LoginID","PageIndex","PageCount"}
				,new String[] {nonNull(userId),UserSession.getInstance().accountNo,String.valueOf((articleOffset + 10-1) / 10),String.valueOf(10)}));
	}

	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		ArticleBundle itemAnswer = null;
		int eventType = parser.getEventType();
		
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				
				if("AnswerList".equals(tagName)) {
					answerList.setItems(new ArrayList());
				} else if("AnswerCount".equals(tagName)) {
					answerList.setPageIndex(parseInt(parser.nextText(),0));
				} else if("N".equals(tagName)) {
					itemAnswer = new ArticleBundle();
				} else if("ID".equals(tagName)) {
					itemAnswer.getArticle().setTitle(parser.nextText());
				} else if("QuestionContent".equals(tagName)) {
					itemAnswer.getArticle().setImageUrl(parser.nextText());
				} else if("AnswerTimes".equals(tagName)) {
					// AnswerTimes defaults to 1, not 0, when missing or non-numeric.
					itemAnswer.getNotice().setPriority(parseInt(parser.nextText(),1));
				} else if("Resolved".equals(tagName)) {
					// Resolved hides the article and AdoptionStatus marks the notice read, both
					// through parseBool; Statusforbid locks only on the exact text "3".
					itemAnswer.getArticle().setHidden(parseBool(parser.nextText()));
				} else if("AdoptionStatus".equals(tagName)) {
					itemAnswer.getNotice().setRead(parseBool(parser.nextText()));
				} else if("Time".equals(tagName)) {
					// Time and RewardValue go to the article, not the notice.
					itemAnswer.getArticle().setCreatedAt(parseDateTime(parser.nextText()));
				} else if("RewardValue".equals(tagName)) {
					itemAnswer.getArticle().setReplyCount(parseInt(parser.nextText(),0));
				}  else if("Statusforbid".equals(tagName)) {
					itemAnswer.getArticle().setLocked("3".equals(parser.nextText()));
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
