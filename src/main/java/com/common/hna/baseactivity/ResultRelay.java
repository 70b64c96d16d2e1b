/*
 * Does the same hand-off as ResultForwarder but for SOAP envelope requests: it stores the response
 * in currentRequest, then calls onRequestResult.
 */
package com.common.hna.baseactivity;

import com.common.hna.net.XmlResponse;

/**
 * 结果转发类（SOAP 请求）
 */
final class ResultRelay implements ResultCallback {
		
		final AbstractActivity activity;

		ResultRelay(AbstractActivity act) {
			activity = act;
		}

		@Override
		public final void onResult(XmlResponse result) {
	        activity.currentRequest = result;
	        activity.onRequestResult(result);
		}
		
	}
