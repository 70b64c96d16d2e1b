/*
 * Base AsyncTask that stores the Context and ResponseListener for subclasses such as RequestTask.
 */
package com.drabera.mobile.android.frameworks.service.net;

import android.content.Context;
import android.os.AsyncTask;

import com.drabera.mobile.android.frameworks.service.ResponseListener;

/**
 *  请求通信线程基类
 * 
 */
public abstract class BaseTask extends AsyncTask {

	protected ResponseListener callback;

	protected Context context;

	/**
	 * 构造函数
	 **/
	public BaseTask(Context context, ResponseListener callback) {
		this.callback = callback;
		this.context = context;
	}

	/**
	 * Runs on the UI thread. The result must be an XmlResultParser or the cast throws, and the
	 * listener is skipped if the task was cancelled or has no callback.
	 */
	@Override
	protected void onPostExecute(Object result) {
		XmlResultParser request = (XmlResultParser) result;
		if (!isCancelled() && callback != null) {
			callback.onResponse(request);
		}
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		int totals = (Integer) progress[0];
		if (totals < 0 && callback != null) {
			ResponseListener listener = callback;
		}

	}

}
