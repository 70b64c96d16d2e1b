/*
 * Shows the decoded text with two buttons. The positive button opens a URL with ACTION_VIEW, or
 * copies other text to the clipboard. Both the positive and the neutral handlers finish
 * CaptureActivity, so scanning again means reopening it. isUrl comes from the caller together with
 * the labels, so the action always matches its button text.
 */
package com.drabera.weibo.zxing;

import android.content.Intent;
import android.net.Uri;

import com.common.hna.customview.MessageDialog;
import com.drabera.weibo.helper.WeiboUtils;

/**
 * 扫描结果：网址用浏览器打开，其他内容复制到剪贴板；关闭后退出扫描页
 */
final class CaptureResultDialog extends MessageDialog {

	final CaptureActivity activity;
	private final String text;
	private final boolean isUrl;

	CaptureResultDialog(CaptureActivity activity, String text, String[] labels, boolean isUrl) {
		super(activity, "扫描结果", text, labels, null);
		this.activity = activity;
		this.text = text;
		this.isUrl = isUrl;
	}

	@Override
	public final void onPositive() {
		super.onPositive();
		if (isUrl) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
		} else {
			WeiboUtils.copyToClipboard(activity, text);
		}
		activity.finish();
	}

	@Override
	public final void onNeutral() {
		super.onNeutral();
		activity.finish();
	}
}
