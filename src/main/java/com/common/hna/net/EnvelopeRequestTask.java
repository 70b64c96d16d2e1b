/*
 * Background task for SOAP requests. After a connectivity check it posts the request's NetRequest
 * envelope to the soapAction URL through NetworkClient.requestSoap and has the request parse the
 * reply. Errors go out through publishProgress as a toast, and the request is returned either way.
 */
package com.common.hna.net;

import android.app.Activity;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.network.NetworkClient;
import com.common.hna.network.NetworkUtil;

/**
 * SOAP 请求任务
 */
public final class EnvelopeRequestTask extends BaseRequestTask {
		
		public EnvelopeRequestTask(Activity act, ResultCallback l) {
			super(act, l);
		}
		
		/**
		 * 当前请求
		 * @param params
		 * @return
		 */
		private XmlResponse sendRequest(XmlResponse... params) {
			XmlResponse request = params[0];
			try {
				
				if (!NetworkUtil.isNetworkAvailable(activity)) {
					throw new RequestException("network");
				}
				
				if (request == null && !isCancelled()) {
					this.cancel(true);
				}
				String url = request.getSoapAction();
				if (url == null && !isCancelled()) {
					this.cancel(true);  
				}
				// Without an envelope nothing is sent. A network.soap.params error is published
				// instead, and onProgressUpdate shows that code's mapped text, or the code itself
				// if no mapping is loaded.
				NetRequest msg = request.getMessage();
				if (msg != null) {
					
					NetworkClient http = NetworkClient.getInstance();
					Activity act = activity;
					String fetched = http.requestSoap(url, msg);
					request.parseResponse(fetched);
					
				} else {
					publishProgress(-1, new RequestException("network.soap.params"));
				}
			} catch (RequestException ne) {
	            // 不取消任务：onPostExecute 仍把结果交给回调，错误文字由 onProgressUpdate 提示
	            if (ne.isNetworkError()) {
            	    // Codes that start with network, such as network.soap.noaction thrown by
            	    // parseResponse, are reduced to the plain network code before display.
            	    publishProgress(-1, new RequestException("network"));
	            } else {
		            publishProgress(-1, ne.toString());
	            }
			}
			// Returned in every case, so the callback always runs unless the task was cancelled;
			// callers tell a failure apart by what parsedData holds.
			return request;
		}
		
		@Override
		protected final Object doInBackground(Object... params) {
			return sendRequest((XmlResponse) params[0]);
		}
		
	}
