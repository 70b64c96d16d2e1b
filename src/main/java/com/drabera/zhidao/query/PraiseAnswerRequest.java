/*
 * Sends a praise or un-praise of one answer for the session account, with the flag as one of
 * boolToText's two texts; the outcome comes from RetDataRequest.
 */
package com.drabera.zhidao.query;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;

public final class PraiseAnswerRequest extends RetDataRequest {

	public PraiseAnswerRequest(Activity activity, String answerId,
			boolean isPraise) {
		super(SoapRequestFactory.buildRequest(
					activity
					,"BL_PraiseAnswer"
					,new String[] {"UserID","AnswerId","IsPraise"}
					,new String[] {UserSession.getInstance().accountNo,nonNull(answerId),boolToText(isPraise)}));
	}

}
