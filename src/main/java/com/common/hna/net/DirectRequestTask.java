/*
 * Background task for status 0 requests. It checks connectivity, fetches the text at the request's
 * soapAction address through NetworkClient and lets the request parse it. Errors are reported
 * through publishProgress, and the request is still returned.
 */
package com.common.hna.net;

import android.app.Activity;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.network.NetworkClient;
import com.common.hna.network.NetworkUtil;

public final class DirectRequestTask extends BaseRequestTask {
		
		public DirectRequestTask(Activity act, ResultCallback l) {
			super(act, l);
		}

		private XmlResponse sendRequest(XmlResponse... params) {
			XmlResponse request = params[0];
			try {
				
				// With no connection, the error jumps straight to the catch below, so no fetch is
				// attempted.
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
				NetworkClient http = NetworkClient.getInstance();
				String fetched = http.fetchText(activity, url);
				request.parseResponse(fetched);

			} catch (RequestException ne) {
	            // 不取消任务：onPostExecute 仍把结果交给回调，错误文字由 onProgressUpdate 提示
	            if (ne.isNetworkError()) {
            	    // Any code that starts with network is replaced by a plain network exception,
            	    // so the toast shows the text mapped to that code and not the more specific
            	    // one.
            	    publishProgress(-1, new RequestException("network"));
	            } else {
		            publishProgress(-1, ne.toString());
	            }
			}
			// Returned even after an error, so onPostExecute still hands it to the callback with
			// whatever parsedData it already had.
			return request;
		}
		
		@Override
		protected final Object doInBackground(Object... params) {
			return sendRequest((XmlResponse) params[0]);
		}
		
	}
