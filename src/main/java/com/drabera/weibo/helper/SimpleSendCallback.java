/*
 * Receives the outcome of a send started by WeiboSender.sendRequest and turns it into
 * notifications. Success swaps the pending notification for a success one and broadcasts
 * send_success, and any failure cancels it. Unlike WeiboSendCallback, it saves no draft.
 */
package com.drabera.weibo.helper;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.activities.CommentActivity;
import com.drabera.weibo.api2.SendRequest;
import com.drabera.weibo.javabean.SendResult;

final class SimpleSendCallback implements ResultCallback {
	private final Activity activity;
	private final int notificationId;
	SimpleSendCallback(Activity act, int id) {
		activity = act;
		notificationId = id;
	}
	@Override
	public final void onResult(XmlResponse resp) {
		// Responses of other types are ignored entirely, including the CommentActivity close
		// below.
		if (resp instanceof SendRequest) {
			SendRequest sendResponse = (SendRequest) resp;
			if (sendResponse.retCode.equalsIgnoreCase("0")) {
				SendResult mySendResult = (SendResult) sendResponse.items
						.get(0);
				// isSendOk must equal the exact lowercase string "true". Only the first item is
				// read.
				if (mySendResult != null && mySendResult.isSendOk.equals("true")) {
					// Reusing notificationId replaces the "发送中" notification posted by WeiboSender
					// rather than adding a second one.
					WeiboSender.showNotification(
							activity.getApplicationContext(), notificationId,
							"发送成功！",
							"发送成功！");
					WeiboSender.broadcastSendSuccess(activity);
				} else {
					ToastUtil.showToastOnUiThread(activity, "提交失败",
							Toast.LENGTH_SHORT, Gravity.CENTER);
					WeiboSender.cancelNotification(activity.getApplicationContext(),
							notificationId);
				}
			} else {
				// 失败时去掉“发送中”的通知；成功时保留“发送成功”的通知
				WeiboSender.cancelNotification(activity.getApplicationContext(),
						notificationId);
			}
			// Runs after either outcome and closes a CommentActivity that is not already
			// finishing.
			if (activity instanceof CommentActivity) {
				if (!activity.isFinishing()) {
					((CommentActivity) activity).finish();
				}
			}
		}
	}
}
