/*
 * Lists the questions a given user has asked, one 10-item page at a time, sending that user as
 * UserID and the session account as LoginID. Each N element becomes an Article in questionList,
 * and QuestionCount sets pageIndex; getQuestionList returns the PageState.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.model.PageState;
import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.Article;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class UserQuestionListRequest extends AbstractZhidaoRequest {

	private PageState questionList = new PageState();
	
	public UserQuestionListRequest(Activity activity, String userId,
			int articleOffset) {
		// A null userId becomes an empty string; the page is articleOffset over 10 rounded up, so
		// 0 gives 0 and 15 gives 2.
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_GetUserQuestionList"
				,new String[] {"UserID","LoginID","PageIndex","PageCount"}
				,new String[] {nonNull(userId),UserSession.getInstance().accountNo,String.valueOf((articleOffset + 10-1) / 10),String.valueOf(10)}));
	}
	
	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Article itemQuestion = null;
		int eventType = parser.getEventType();
		
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				
				if("QuestionList".equals(tagName)) {
					questionList.setItems(new ArrayList());
				} else if("QuestionCount".equals(tagName)) {
					questionList.setPageIndex(parseInt(parser.nextText(),0));
				} else if("N".equals(tagName)) {
					// Each N start makes a fresh Article that its end tag appends; field tags
					// between them fill it.
					itemQuestion = new Article();
				} else if("ID".equals(tagName)) {
					itemQuestion.setTitle(parser.nextText());
				} else if("QuestionContent".equals(tagName)) {
					itemQuestion.setImageUrl(parser.nextText());
				} else if("Time".equals(tagName)) {
					// A time in neither known pattern becomes the current time; RewardValue
					// becomes replyCount, or 0 if not numeric.
					itemQuestion.setCreatedAt(parseDateTime(parser.nextText()));
				} else if("RewardValue".equals(tagName)) {
					itemQuestion.setReplyCount(parseInt(parser.nextText(),0));
				} else if("Resolved".equals(tagName)) {
					// Resolved sets hidden through parseBool, while Statusforbid locks only on the
					// exact text "3".
					itemQuestion.setHidden(parseBool(parser.nextText()));
				} else if("Statusforbid".equals(tagName)) {
					itemQuestion.setLocked("3".equals(parser.nextText()));
				}
			} else if(eventType == XmlPullParser.END_TAG) {
				String tagName = parser.getName();
				
				if("N".equals(tagName)) {
					questionList.getItems().add(itemQuestion);
					itemQuestion = null;
				}
			}
			eventType = parser.next();
		}

	}
	
	public final PageState getQuestionList() {
		return questionList;
	}

}
