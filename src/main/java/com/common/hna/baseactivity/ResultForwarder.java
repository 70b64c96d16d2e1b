/*
 * Callback for direct (status 0) requests: it stores the finished response on the activity, then
 * calls onRequestResult, so the handler can also read it from currentRequest.
 */
package com.common.hna.baseactivity;

import com.common.hna.net.XmlResponse;

/**
 * 结果转发类。
 */
final class ResultForwarder implements ResultCallback {

	/**
	 * 使用持有abstractActivity类对象引用的方式来得到abstractActivity实例 
	 */
	final AbstractActivity activity;
	
	ResultForwarder(AbstractActivity act) {
		activity = act;
	}
	
	/**
	 * 保存结果并交给页面处理。
	 */
	@Override
	public final void onResult(XmlResponse result) {
        activity.currentRequest = result;
        activity.onRequestResult(result);
	};
}
