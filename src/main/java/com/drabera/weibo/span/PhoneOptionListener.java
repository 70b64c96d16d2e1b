/*
 * Handles the choice list that PhoneSpan builds for a phone number: item 0 starts a call to the
 * number and item 1 opens an SMS composer addressed to it. Both are launched from the owning
 * span's activity.
 */
package com.drabera.weibo.span;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话号码处理辅助类
 * 
 */
final class PhoneOptionListener implements DialogInterface.OnClickListener {
	final PhoneSpan owner;
	private final String phone;

	/**
	 * 构造方法
	 * @param owner 拥有者，该类实例被它拥有
	 * @param phone 电话号码
	 */
	PhoneOptionListener(PhoneSpan owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any other index falls through with no action.
		switch (which) {
		case 0:
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + phone));
			owner.activity.startActivity(intent);
			break;
		case 1:
			Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri
					.parse("smsto:" + phone));
			owner.activity.startActivity(intent2);
			break;
		}
	}
}
