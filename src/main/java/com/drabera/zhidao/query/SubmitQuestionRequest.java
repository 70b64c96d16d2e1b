/*
 * Posts a new question for the session account from the given Article, which must not be null:
 * imageUrl, headline and summary become QuestionContent, AddContent and HelpUnit, replyCount the
 * Reward and isDeleted the Anonymity flag. The photo text goes as Image with format jpg.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.zhidao.model.Article;

public final class SubmitQuestionRequest extends RetDataRequest {

	public SubmitQuestionRequest(Activity activity, Article question,
			String photoContent) {
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_SubmitQuestion"
				,new String[] {"UserID","QuestionContent","AddContent","HelpUnit"
					,"Image","ImageFormat","Reward","Anonymity"}
				,new String[] {UserSession.getInstance().accountNo,wrapCdata(question.getImageUrl()),wrapCdata(question.getHeadline()),wrapCdata(question.getSummary())
					,wrapCdata(photoContent),"jpg",String.valueOf(question.getReplyCount()),boolToText(question.isDeleted())}));
	}

}
