/*
 * Posts an answer to a question as the session account with user type "E", no image and both flags
 * false; the content is wrapped in CDATA so markup in it survives, and null content becomes an
 * empty section.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;

public final class SubmitAnswerRequest extends RetDataRequest {

	public SubmitAnswerRequest(Activity activity, String questionId, String answerContent) {
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_SubmitAnswer"
				,new String[] {"UserID","UserName","UserType","QuestionId","AnswerContent"
					,"Image","ImageFormat","Anonymity","IsImageChange"}
				,new String[] {UserSession.getInstance().accountNo,UserSession.getInstance().accountName,"E",questionId,wrapCdata(answerContent)
					,"","",boolToText(false),boolToText(false)}));
	}

}
