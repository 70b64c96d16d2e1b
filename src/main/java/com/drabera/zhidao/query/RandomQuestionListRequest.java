/*
 * Fetches a batch of random questions for the session account, in pages of 5, and turns each N
 * element into a Contact whose name, email and phone hold the ID, QuestionContent and
 * AnswerContent texts. getQuestionList returns the PageState; no count or page index is read from
 * the response.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.model.PageState;
import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.Contact;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RandomQuestionListRequest extends AbstractZhidaoRequest {

	private PageState questionList = new PageState();
	
	public RandomQuestionListRequest(Activity activity, int questionCount) {
		// The page is questionCount divided by 5, rounded up: 7 gives 2, 5 gives 1 and 0 gives 0.
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_GetRandomQuestionList"
				,new String[] {"UserID","PageIndex","PageCount"}
				,new String[] {UserSession.getInstance().accountNo,String.valueOf((questionCount + 5-1) / 5),String.valueOf(5)}));
	}
	
	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Contact itemQuestion = null;
		int eventType = parser.getEventType();
		
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				
				if("QuestionList".equals(tagName)) {
					questionList.setItems(new ArrayList());
				} else if("N".equals(tagName)) {
					// Each N start makes a fresh Contact, appended and cleared again at the
					// matching end tag.
					itemQuestion = new Contact();
				} else if("ID".equals(tagName)) {
					itemQuestion.setName(parser.nextText());
				} else if("QuestionContent".equals(tagName)) {
					itemQuestion.setEmail(parser.nextText());
				} else if("AnswerContent".equals(tagName)) {
					itemQuestion.setPhone(parser.nextText());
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
