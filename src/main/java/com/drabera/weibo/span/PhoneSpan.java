/*
 * Clickable span for a phone number or mail address whose click depends on the action code. Code 0
 * builds a send-mail confirmation, 1 a call-or-text choice handled by PhoneOptionListener, and 2 a
 * call confirmation. The dialogs get this span as owner and launch intents from its activity. Any
 * other code does nothing.
 */
package com.drabera.weibo.span;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.common.hna.customview.MessageDialog;

/**
 * 电话号码/邮箱地址的链接处理辅助类
 * 
 */
public final class PhoneSpan extends ClickableSpan {
	String phone;
	Activity activity;
	int action;
	/**
	 * Button labels shared by both confirmation dialogs.
	 */
	String[] options = new String[] { "确定", "取消" };

	/**
	 * 构造方法
	 * @param activity 活动
	 * @param phone 电话号码/邮箱地址
	 * @param action 动作代码
	 */
	public PhoneSpan(Activity activity, String phone, int action) {
		this.activity = activity;
		this.phone = phone;
		this.action = action;
	}

	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(View v) {
		final String finalphone = phone;
		if (action == 0) { // 发送邮件
			new SendMailConfirmDialog(this, activity, "提示", "您确定要发送邮件吗?",
					options, finalphone);
		} else if (action == 1) { // 拨打电话
			String[] phoneOptions = new String[] { "拨打电话", "发送短信" };
			new MessageDialog(activity, "请选择", phoneOptions,
					new PhoneOptionListener(this, finalphone));
		} else if (action == 2) {// 微薄上@打电话
			new CallConfirmDialog(this, activity, "提示", "您确定要拨打该用户电话吗?",
					options, finalphone);
		}
	}

	/**
	 * 更新绘制状态
	 */
	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setColor(LinkSpan.linkColor);
		ds.setUnderlineText(false);
	}
}
