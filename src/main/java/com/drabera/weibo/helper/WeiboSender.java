/*
 * Starts sends and manages their status notifications. Each send shows a queued toast, posts a
 * "发送中" notification and runs a SendRequest on an EnvelopeRequestTask, whose callback later
 * replaces or cancels that notification. sendWeibo pairs this with draft handling through
 * WeiboSendCallback, while sendRequest uses SimpleSendCallback. Both callbacks share
 * showNotification, cancelNotification and broadcastSendSuccess.
 */
package com.drabera.weibo.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.api2.SendRequest;
import com.drabera.weibo.draft.DraftDao;
import com.drabera.weibo.javabean.DraftBean;

import java.util.Random;

/**
 * 发送工具类：发送请求并用通知显示发送状态
 */
public final class WeiboSender {

	/**
	 * 发送微博，失败时内容存入草稿箱
	 */
	public static void sendWeibo(Activity taskContext, NetRequest request,
								 DraftBean weiboBean, boolean isDraft) {
		// A Random seeded with the constant 1000 yields the same first nextInt on every call.
		// Every send therefore gets the same notification id, and a newer send's notification
		// replaces an older one.
		Random random = new Random(1000);
		int notificationId = random.nextInt();
		try {
			ToastUtil.showToastOnUiThread(taskContext, "发送内容已进入队列",
					Toast.LENGTH_SHORT, Gravity.CENTER);
			DraftDao draftsManager = DraftDao.getInstance(taskContext
					.getApplicationContext());
			showNotification(
					taskContext.getApplicationContext(),
					notificationId,
					"发送中...",
					"微博发送中...");
			new EnvelopeRequestTask(taskContext, new WeiboSendCallback(taskContext, notificationId, isDraft, draftsManager, weiboBean))
				.execute(new SendRequest(request, taskContext));
		} catch (Exception e) {
			// Failures while starting the send land here, and the pending notification is then
			// withdrawn so it does not linger.
			e.printStackTrace();
			cancelNotification(taskContext.getApplicationContext(),
					notificationId);
		}
	}

	/**
	 * 通用发送数据
	 */
	public static void sendRequest(Activity taskContext, NetRequest request) {
		Random random = new Random(1000);
		int notificationId = random.nextInt();
		try {
			ToastUtil.showToastOnUiThread(taskContext, "发送内容已进入队列",
					Toast.LENGTH_SHORT, Gravity.CENTER);
			DraftDao.getInstance(taskContext.getApplicationContext());
			showNotification(taskContext.getApplicationContext(), notificationId, "发送中...",
					"发送中...");
			new EnvelopeRequestTask(taskContext, new SimpleSendCallback(taskContext, notificationId)).execute(new SendRequest(request, taskContext));
		} catch (Exception e) {
			e.printStackTrace();
			cancelNotification(taskContext.getApplicationContext(),
					notificationId);
		}
	}

	public static void cancelNotification(Context context, int notificationId) {
		NotificationManager notificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancel notification
		notificationMgr.cancel(notificationId);
	}

	public static void showNotification(Context context, int notificationId, String title, String content) {
		NotificationManager notificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// create a notification
		Notification notification = new Notification(R.drawable.app_icon,
				title, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The PendingIntent wraps an empty Intent with FLAG_ONE_SHOT, and FLAG_AUTO_CANCEL removes
		// the notification when it is tapped.
		Intent intent = new Intent();
		PendingIntent launchIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);
		notification.setLatestEventInfo(context, content, "", launchIntent);
		// publish it
		notificationMgr.notify(notificationId, notification);
	}

	public static void broadcastSendSuccess(Activity act) {
		Intent intent = new Intent();
		intent.setAction("send_success");
		act.sendBroadcast(intent);
	}

}
