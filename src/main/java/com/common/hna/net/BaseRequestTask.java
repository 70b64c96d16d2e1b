/*
 * Shared AsyncTask base for the request tasks. Subclasses do the network work in doInBackground;
 * this class then hands the returned XmlResponse to the callback on the UI thread, unless the task
 * was cancelled, and shows error text that comes in through progress updates.
 */
package com.common.hna.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.network.LoadingUtil;

/**
 * 异步请求任务基类，完成后把结果交给回调
 */
	public abstract class BaseRequestTask extends AsyncTask {
	
	protected Activity activity;
	
	protected ResultCallback listener;

	public BaseRequestTask(Activity act, ResultCallback l) {
		super();
		listener = l;
		activity = act;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		final XmlResponse response = (XmlResponse) result;
		if (!this.isCancelled()) {
			if (listener != null) {
                listener.onResult(response);
			}
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Progress values come as a code and a message. A negative code means values[1] holds an
		// error, and its toString becomes the toast text; codes of zero or more show nothing.
		int progress = (Integer) values[0];
		if (progress < 0) {
			// 提示错误信息
			LoadingUtil.showToast(activity, values[1].toString());
		}
	}

}
