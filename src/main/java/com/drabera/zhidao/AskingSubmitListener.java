/*
 * Dialog button handler that, for any button pressed, hands the view captured at construction to
 * the owning activity's doSubmit.
 */
package com.drabera.zhidao;

import android.content.DialogInterface;
import android.view.View;

final class AskingSubmitListener implements DialogInterface.OnClickListener {
	final AskingActivity activity;
	private final View view;
	
	AskingSubmitListener(AskingActivity controller, View view) {
		this.activity = controller;
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.doSubmit(view);
	}
	
}
