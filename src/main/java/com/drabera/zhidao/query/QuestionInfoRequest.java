/*
 * Loads one question's details for the session account; the Question element of the response
 * becomes the Article returned by getQuestion, which stays null if no such element closes, for
 * example after a "1" envelope code.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.Article;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class QuestionInfoRequest extends AbstractZhidaoRequest {

	private Article question;
	
	public QuestionInfoRequest(Activity activity, String questionId) {
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_GetQuestionInfo"
				,new String[] {"UserID","QuestionId"}
				,new String[] {UserSession.getInstance().accountNo,questionId}));
	}

	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Article itemQuestion = null;
		int eventType = parser.getEventType();
		
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				
				if("Question".equals(tagName)) {
					// Only a Question start creates the Article and only its end tag publishes it,
					// so field tags are read into the open block.
					itemQuestion = new Article();
				} else if("ID".equals(tagName)) {
					itemQuestion.setTitle(parser.nextText());
				} else if("QuestionContent".equals(tagName)) {
					itemQuestion.setImageUrl(parser.nextText());
				} else if("AddContent".equals(tagName)) {
					// AddContent fills headline, the field SubmitQuestionRequest sends as
					// AddContent; Image fills thumbnailUrl.
					itemQuestion.setHeadline(parser.nextText());
				} else if("Image".equals(tagName)) {
					itemQuestion.setThumbnailUrl(parser.nextText());
				} else if("Author".equals(tagName)) {
					itemQuestion.getOwner().setAvatarUrl(parser.nextText());
				} else if("AuthorId".equals(tagName)) {
					itemQuestion.getOwner().setName(parser.nextText());
				} else if("AnswerCount".equals(tagName)) {
					// AnswerCount, RewardValue and ViewCount go to viewCount, replyCount and
					// shareCount, the same fields QuestionByTypeRequest uses.
					itemQuestion.setViewCount(parseInt(parser.nextText(),0));
				} else if("Time".equals(tagName)) {
					itemQuestion.setCreatedAt(parseDateTime(parser.nextText()));
				} else if("RewardValue".equals(tagName)) {
					itemQuestion.setReplyCount(parseInt(parser.nextText(),0));
				} else if("ViewCount".equals(tagName)) {
					itemQuestion.setShareCount(parseInt(parser.nextText(),0));
				} else if("Status".equals(tagName)) {
					// Status and Statusforbid compare the exact text: only "2" hides and only "3"
					// locks, so other codes or padded text leave both false.
					itemQuestion.setHidden("2".equals(parser.nextText()));
				} else if("Statusforbid".equals(tagName)) {
					itemQuestion.setLocked("3".equals(parser.nextText()));
				}
			} else if(eventType == XmlPullParser.END_TAG) {
				String tagName = parser.getName();
				
				if("Question".equals(tagName)) {
					question = itemQuestion;
				}
			}
			eventType = parser.next();
		}
		

	}

	public final Article getQuestion() {
		return question;
	}
	
	

}
