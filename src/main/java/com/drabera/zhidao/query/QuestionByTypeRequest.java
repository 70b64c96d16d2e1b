/*
 * Fetches one page of questions sorted by a QuestionSortType and turns each N element into an
 * Article in questionList. The constructor converts an item offset into a page number of 10-item
 * pages and keeps the offset itself in the PageState's pageSize; parsing then sets pageIndex from
 * QuestionCount and fills the items.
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

public final class QuestionByTypeRequest extends AbstractZhidaoRequest {

	private PageState questionList = new PageState();
	
	public QuestionByTypeRequest(Activity activity,
			QuestionSortType type, int articleOffset) {
		// The page is the offset divided by 10, rounded up: offset 0 gives page 0, 1 through 10
		// give 1, and 25 gives 3. The sort type goes out as its enum name.
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_GetQuestionByType"
				,new String[] {"UserID","PageIndex","PageCount","Type"}
				,new String[] {UserSession.getInstance().accountNo,String.valueOf((articleOffset + 10-1) / 10),String.valueOf(10),type.toString()}));
		questionList.setPageSize(articleOffset);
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
					// QuestionCount sets pageIndex, while AnswerCount inside an item sets that
					// item's viewCount.
					questionList.setPageIndex(parseInt(parser.nextText(),0));
				} else if("N".equals(tagName)) {
					itemQuestion = new Article();
				} else if("ID".equals(tagName)) {
					itemQuestion.setTitle(parser.nextText());
				} else if("QuestionContent".equals(tagName)) {
					itemQuestion.setImageUrl(parser.nextText());
				} else if("Author".equals(tagName)) {
					itemQuestion.getOwner().setAvatarUrl(parser.nextText());
				} else if("AuthorId".equals(tagName)) {
					itemQuestion.getOwner().setName(parser.nextText());
				} else if("HeadImage".equals(tagName)) {
					itemQuestion.getOwner().setIntro(parser.nextText());
				} else if("AnswerCount".equals(tagName)) {
					itemQuestion.setViewCount(parseInt(parser.nextText(),0));
				} else if("Time".equals(tagName)) {
					itemQuestion.setCreatedAt(parseDateTime(parser.nextText()));
				} else if("RewardValue".equals(tagName)) {
					// RewardValue is stored in replyCount and ViewCount in shareCount, each
					// through parseInt with default 0.
					itemQuestion.setReplyCount(parseInt(parser.nextText(),0));
				} else if("IsNew".equals(tagName)) {
					// IsNew goes through Boolean.valueOf, not parseBool, so only "true" in any
					// letter case pins the question.
					itemQuestion.setPinned(Boolean.valueOf(parser.nextText()));
				} else if("ViewCount".equals(tagName)) {
					itemQuestion.setShareCount(parseInt(parser.nextText(),0));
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
