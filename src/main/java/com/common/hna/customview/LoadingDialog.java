/*
 * A ProgressDialog with its own layout and a label preset to a loading message; touching outside
 * does not close it.
 */
package com.common.hna.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.drabera.weibo.activities.R;

public final class LoadingDialog extends ProgressDialog {
	private TextView textView;

	public LoadingDialog(Context context) {
		super(context);
	}

	/**
	 * Works only after onCreate has run, because textView is looked up there and is null before.
	 */
	public final void setLoadingText(String text) {
		textView.setText(text);

	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_dialog_progress);
		setCanceledOnTouchOutside(false);

		textView = (TextView) findViewById(R.id.textview_progress_text);
		textView.setText("加载中...");
	}
}
