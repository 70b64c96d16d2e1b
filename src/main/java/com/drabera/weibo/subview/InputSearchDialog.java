/*
 * A search dialog with no title that closes on back or on an outside touch; callers attach the
 * confirm handler and read the trimmed input.
 */
package com.drabera.weibo.subview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.drabera.weibo.activities.R;

public final class InputSearchDialog extends Dialog {
	public InputSearchDialog(Context context) {
		super(context);
	}

	private Button confirmButton;
	private EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_tongren_inputdialog_dialog);

		setCancelable(true);
		setCanceledOnTouchOutside(true);

		confirmButton = (Button) findViewById(R.id.btn_search_completed);
		searchEdit = (EditText) findViewById(R.id.edit_search_dept);
	}

	/**
	 * Trims leading and trailing whitespace, so input of only spaces returns an empty string.
	 */
	public String getInputText() {
		return searchEdit.getText().toString().trim();
	}

	/**
	 * Both views are found in onCreate, which Dialog runs on create or first show, so this must be
	 * called after that point.
	 */
	public void setConfirmListener(View.OnClickListener clickListener) {
		confirmButton.setOnClickListener(clickListener);
	}

	@Override
	public void cancel() {
		super.cancel();
	}
}
