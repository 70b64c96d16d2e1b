/*
 * Asks the service to adopt one answer for a question on behalf of the session account; null ids
 * are sent as empty strings, and the outcome is read through RetDataRequest.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;

public final class AdoptAnswerRequest extends RetDataRequest {

	public AdoptAnswerRequest(Activity activity, String questionId, String answerId) {
		super(SoapRequestFactory.buildRequest(
				activity
				,"BL_AdoptAnswer"
				,new String[] {"UserID","QuestionId","AnswerId"}
				,new String[] {UserSession.getInstance().accountNo,nonNull(questionId),nonNull(answerId)}));
	}
}
