/*
 * Fetches a short list of help units of one account type and turns each N element of the response
 * into a Profile tagged with that type. The constructor sends the type's label with a fixed count
 * of 5; parseResult fills unitList, which getUnitList returns.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.model.PageState;
import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.AccountType;
import com.drabera.zhidao.model.Profile;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HelpUnitListRequest extends AbstractZhidaoRequest{

	private PageState unitList = new PageState();
	
	private final AccountType type;
	
	public HelpUnitListRequest(Activity activity, AccountType type) {
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_GetHelpUnitList"
				,new String[] {"UserID","Type","Count"}
				,new String[]{UserSession.getInstance().accountNo,type.getLabel(),String.valueOf(5)}));
		this.type = type;
	}

	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		int eventType = parser.getEventType();
		Profile itemUser = null;
		
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				
				if("UnitList".equals(tagName)) {
					// Each UnitList start replaces the items with a fresh list, so the N items
					// have to follow it.
					unitList.setItems(new ArrayList());
				} else if("N".equals(tagName)) {
					// A new Profile per N start; field tags until the matching N end fill it, and
					// that end tag appends it.
					itemUser = new Profile();
					itemUser.setType(type);
				} else if("ID".equals(tagName)) {
					// Tag texts land in Profile fields as written here: ID in name, Name in
					// avatarUrl, HeadImage in intro, and both counts through parseInt with default
					// 0.
					itemUser.setName(parser.nextText());
				} else if("Name".equals(tagName)) {
					itemUser.setAvatarUrl(parser.nextText());
				} else if("HeadImage".equals(tagName)) {
					itemUser.setIntro(parser.nextText());
				} else if("AdoptCount".equals(tagName)) {
					itemUser.setLikeCount(parseInt(parser.nextText(),0));
				} else if("AnswerCount".equals(tagName)) {
					itemUser.setCommentCount(parseInt(parser.nextText(),0));
				} 
			} else if(eventType == XmlPullParser.END_TAG) {
				String tagName = parser.getName();
				
				if("N".equals(tagName)) {
					unitList.getItems().add(itemUser);
					itemUser = null;
				}
			}
			
			eventType = parser.next();
		}
		
	}

	public final PageState getUnitList() {
		return unitList;
	}

}
