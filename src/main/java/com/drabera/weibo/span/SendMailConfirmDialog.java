// Stand-in for the app's dialog com.drabera.weibo.span.SendMailConfirmDialog: written from its caller (PhoneSpan),
// in the shape of CallConfirmDialog.
package com.drabera.weibo.span;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.hna.customview.MessageDialog;

/**
 * 确定发送邮件的提示对话框
 */
final class SendMailConfirmDialog extends MessageDialog {
	/**
	 * Its activity field starts the mail intent in onPositive.
	 */
	final PhoneSpan owner;
	private final String address;

	/**
	 * 构造方法
	 * @param owner 拥有者
	 * @param context 上下文
	 * @param title 标题
	 * @param message 消息内容
	 * @param buttonLabels 按钮标签数组
	 * @param address 邮箱地址
	 */
	SendMailConfirmDialog(PhoneSpan owner, Context context, String title,
			String message, String[] buttonLabels, String address) {
		super(context, title, message, buttonLabels, null);
		this.owner = owner;
		this.address = address;
	}

	@Override
	public final void onPositive() {
		// 打开邮件程序，收件人为该地址
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		// ACTION_SENDTO with a mailto Uri is matched only by apps that send mail. The address is
		// added to the Uri exactly as given, without encoding, so its characters reach the mail
		// app unchanged.
		owner.activity.startActivity(intent);
	}
}
