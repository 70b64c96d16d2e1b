/*
 * Sends an XmlResponse request to a background task chosen by its status, and returns the finished
 * result to this activity through currentRequest and onRequestResult.
 */
package com.common.hna.baseactivity;

import android.app.Activity;

import com.common.hna.net.DirectRequestTask;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.XmlResponse;

/**
 * 提供请求控制服务类
 */
public abstract class AbstractActivity extends Activity {
	
	/** 当前请求响应对象 */
	public XmlResponse currentRequest;
	
	protected void executeRequest(XmlResponse response) {
		
		// A null response does nothing: no task starts and onRequestResult is never called.
		if (response != null) {
        // Status 0 takes the direct fetch task; any other value, including the XmlResponse
        // constructor default of 2, takes the SOAP envelope task.
        if(response.status == 0){
			new DirectRequestTask(this, new ResultForwarder(this)).execute(new XmlResponse[]{response});
	        }
		else {
			new EnvelopeRequestTask(this, new ResultRelay(this)).execute(new XmlResponse[]{response});
		}
		}
	}
	
	public abstract void onRequestResult(XmlResponse response);
}
