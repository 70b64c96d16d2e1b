/*
 * Completes a send started by WeiboSender.sendWeibo. It reads the SendRequest outcome and posts a
 * success or failure notification under the same id as the pending one, keeping the draft store in
 * step. A successful send deletes the draft when it came from the drafts box, then broadcasts
 * send_success. Any failure keeps the content as a draft, whether RetCode is not 0 or isSendOk is
 * not "true".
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
import com.drabera.weibo.draft.DraftDao;
import com.drabera.weibo.javabean.DraftBean;
import com.drabera.weibo.javabean.SendResult;

final class WeiboSendCallback implements ResultCallback {
	private final Activity activity;
	private final int notificationId;
	/**
	 * True when weiboContent came from the drafts box; it decides between updating or deleting
	 * that draft and inserting a new one.
	 */
	private final boolean isDraft;
	private final DraftDao draftManager;
	private final DraftBean weiboContent;
	WeiboSendCallback(Activity act, int id, boolean isDraft, DraftDao draftManager, DraftBean weiboContent) {
		activity = act;
		notificationId = id;
		this.isDraft = isDraft;
		this.draftManager = draftManager;
		this.weiboContent = weiboContent;
	}

	@Override
	public final void onResult(XmlResponse resp) {
		if (resp instanceof SendRequest) {
			SendRequest sendResponse = (SendRequest) resp;
			if (sendResponse.retCode.equalsIgnoreCase("0")) {
				SendResult mySendResult = (SendResult) sendResponse.items.get(0);
				// isSendOk must equal the exact lowercase string "true".
				if (mySendResult != null
						&& mySendResult.isSendOk.equals("true")) {
					WeiboSender.showNotification(
							activity.getApplicationContext(), notificationId,
							"发送成功！",
							"发送成功！");
					// 草稿发送成功后从草稿箱删除
					if (isDraft) {
						// draftId is turned into a String because deleteDraft takes the id in that
						// form.
						draftManager.deleteDraft(String.valueOf(weiboContent.draftId));
					}
					WeiboSender.broadcastSendSuccess(activity);
				} else {
					WeiboSender.showNotification(
							activity.getApplicationContext(), notificationId,
							"发送失败！",
							"发送失败！");
					ToastUtil.showToastOnUiThread(activity, "发送失败，内容已存入草稿箱",
							Toast.LENGTH_SHORT, Gravity.CENTER);
					// Example: a new post that fails is inserted as a fresh draft, while a failed
					// resend of an existing draft is saved over it.
					if (isDraft) {
						draftManager.saveDraft(weiboContent);
					} else {
						draftManager.insertDraft(weiboContent);
					}
				}
			} else {
				ToastUtil.showToastOnUiThread(activity, "发送失败，内容已存入草稿箱",
						Toast.LENGTH_SHORT, Gravity.CENTER);
				WeiboSender.showNotification(
						activity.getApplicationContext(), notificationId,
						"发送失败！",
						"发送失败！");
				if (isDraft) {
					draftManager.saveDraft(weiboContent);
				} else {
					draftManager.insertDraft(weiboContent);
				}
			}
			// 结果通知（发送成功/失败）已替换“发送中”的通知，留给用户查看
			// A CommentActivity is closed once the send finishes, whether or not it succeeded.
			if (activity instanceof CommentActivity) {
				if (!activity.isFinishing()) {
					((CommentActivity) activity).finish();
				}
			}
		}
	}
}
