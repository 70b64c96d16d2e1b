/*
 * Loads one user's account details: the given userId, not the session account, is sent as UserID,
 * and the UserInfo block of the response becomes the Account that getUserInfo returns.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.Account;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class KnowUserInfoRequest extends AbstractZhidaoRequest {

	/**
	 * Stays null until a UserInfo element closes, so it is null after a "1" envelope code or a
	 * response without that block.
	 */
	private Account userInfo;
	
	public KnowUserInfoRequest(Activity activity, String userId) {
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_GetKnowUserInfo"
				,new String[] {"UserID"}
				,new String[] {userId}));
	}

	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Account itemExpert = null;
		int eventType = parser.getEventType();
		
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				
				if("UserInfo".equals(tagName)) {
					// The Account is built while the block is open and published only at its end
					// tag; a second UserInfo block would replace the first.
					itemExpert = new Account();
				} else if("UserID".equals(tagName)) {
					itemExpert.setUserId(parser.nextText());
				} else if("Name".equals(tagName)) {
					itemExpert.setName(parser.nextText());
				} else if("Integral".equals(tagName)) {
					// 积分 is kept in viewCount, which UserInfoTask shows
					itemExpert.setViewCount(parseInt(parser.nextText(),0));
				} else if("HeadImage".equals(tagName)) {
					// UserInfoTask loads the avatar from avatarUrl
					itemExpert.setAvatarUrl(parser.nextText());
				} else if("QuestionCount".equals(tagName)) {
					// questions in shareCount; answers in commentCount and adoptions in likeCount, as in HelpUnitListRequest
					itemExpert.setShareCount(parseInt(parser.nextText(),0));
				} else if("AnswerCount".equals(tagName)) {
					itemExpert.setCommentCount(parseInt(parser.nextText(),0));
				} else if("AcceptCount".equals(tagName)) {
					// AcceptCount goes to likeTotal through parseInt, so a missing or non-numeric
					// count reads as 0.
					itemExpert.setLikeTotal(parseInt(parser.nextText(),0));
				}
			} else if(eventType == XmlPullParser.END_TAG) {
				String tagName = parser.getName();
				
				if("UserInfo".equals(tagName)) {
					userInfo = itemExpert;
				}
			}
			eventType = parser.next();
		}
	}

	public final Account getUserInfo() {
		return userInfo;
	}

}
