/*
 * Wraps a ProgressDialog that the constructor fully builds from a title, a style flag and two
 * booleans; the other methods only forward to it. The optional "取消" button goes through
 * CancelClickListener to onCancel, which subclasses such as a download dialog can override to run
 * their own cancel steps.
 */
package com.common.hna.customview;

import android.app.ProgressDialog;
import android.content.Context;

import com.common.hna.network.StringUtils;

public class LoadingDialog2 {
	/**
	 * 标题
	 */
	private String title = "";
	/**
	 * 文本描述
	 */
	private String message = "";

	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 进度对话框
	 */
	private ProgressDialog dialog;
	/**
	 * 进度条样式，"yes" 为水平进度条
	 */
	private String style;
	/**
	 * 是否可关闭
	 */
	private boolean cancelable = false;
	/**
	 * 左边icon
	 */
	private int icon;
	/**
	 * 是否显示取消按钮
	 */
	private Boolean showCancelButton = false;

	/**
	 * 创建进度对话框
	 */
	public LoadingDialog2(Context paramContext, String title, String style,
			Boolean cancelable, Boolean showCancelButton) {
		this.context = paramContext;
		this.title = title;
		// The message is always null, so setMessage gets null whichever way the isEmpty check
		// goes.
		this.message = null;
		this.icon = 0;
		this.style = style;
		// Both Boolean arguments are unboxed, here and at the button check, so passing null throws
		// NullPointerException.
		this.cancelable = cancelable;
		this.showCancelButton = showCancelButton;
		this.dialog = new ProgressDialog(context);
		dialog.setIcon(icon);
		dialog.setTitle(StringUtils.isEmpty(this.title) ? (CharSequence) null
				: this.title);
		dialog.setMessage(StringUtils.isEmpty(this.message) ? (CharSequence) null
				: this.message);
		// Any style other than exactly "yes", null included, gives a spinner.
		if ("yes".equals(this.style)) {
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		} else {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		dialog.setCancelable(this.cancelable);
		if (this.showCancelButton) {
			dialog.setButton("取消", new CancelClickListener(
					this));
		}
	}

	/**
	 * Runs when the cancel button is pressed; an override replaces the plain dialog cancel.
	 */
	public void onCancel() {
		dialog.cancel();
	}

	public final void setProgress(int i) {
		dialog.setProgress(i);
	}

	public final void show() {
		dialog.show();
	}

	public final void setMax(int i) {
		dialog.setMax(i);
	}

	public final void cancel() {
		dialog.cancel();
	}
}
