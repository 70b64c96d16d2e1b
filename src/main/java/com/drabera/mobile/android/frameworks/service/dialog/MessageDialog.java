/*
 * Builds and immediately shows a one-button alert with the given title and message, so calling the
 * constructor is the whole use; pressing the button dismisses it through DismissListener.
 */
package com.drabera.mobile.android.frameworks.service.dialog;

import android.app.AlertDialog;
import android.content.Context;

public final class MessageDialog {
	private String message;
	private String title;
	private Context context;
	private AlertDialog.Builder builder;

	public  MessageDialog(Context context, String title, String message) {
		this.context = context;
		this.title = title;
		this.message = message;
		builder = new AlertDialog.Builder(this.context);
		builder.setMessage(this.message);
		builder.setTitle(this.title);
		builder.setPositiveButton("确定", new DismissListener(this));
		builder.show();
	}

	
}
