package com.drabera.weibo.span;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.hna.customview.MessageDialog;

/**
 * 确定消息进行拨打的提示对话框
 * 
 */
final class CallConfirmDialog extends MessageDialog {
	final PhoneSpan owner;
	private final String phone;

	/**
	 * 构造方法
	 * @param owner 拥有者，该类实例被它拥有
	 * @param context 上下文
	 * @param title 标题
	 * @param message 消息内容
	 * @param buttonLabels 按钮标签数组
	 * @param phone 电话号码
	 */
	CallConfirmDialog(PhoneSpan owner, Context context, String title,
			String message, String[] buttonLabels, String phone) {
		super(context, title, message, buttonLabels, null);
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public final void onPositive() {
		// The positive button dials straight away via ACTION_CALL, which needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + phone));
		owner.activity.startActivity(intent);
	}

	@Override
	public final void onNeutral() {
		// The neutral button never dials.
		setCancelListener();
	}
}
