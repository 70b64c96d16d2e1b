/*
 * Each constructor builds and shows an AlertDialog at once, so creating an instance is what
 * displays it. One form shows a message with a single dismiss button. Another adds up to three
 * labelled buttons and an optional view. The third lists items with a caller-supplied click
 * listener. Positive and neutral button clicks reach onPositive and onNeutral on this instance
 * through small listener classes.
 */
package com.common.hna.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class MessageDialog {

	private Context context;
	private String title;
	private String message;
	private AlertDialog.Builder builder;
	private View contentView;
	private String[] buttonLabels;
	DialogInterface.OnClickListener itemListener;

	public MessageDialog(Context context, String title, String message) {
		this.context = context;
		this.title = title;
		this.message = message;

		builder = new AlertDialog.Builder(this.context);
		builder.setMessage(this.message);
		builder.setTitle(this.title);
		builder.setPositiveButton("确定", new DismissClickListener(this));
		builder.show();
	}

	public MessageDialog(Context context, String title, String message,
			String buttonLabels[], View contentView) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.contentView = contentView;
		this.buttonLabels = buttonLabels;

		builder = new AlertDialog.Builder(this.context);
		builder.setMessage(this.message);
		builder.setTitle(this.title);
		if (this.contentView != null) {
			builder.setView(this.contentView);
		}
		if (this.buttonLabels != null && this.buttonLabels.length > 0) {

			// Labels map in order to positive, neutral and negative buttons. For example,
			// {"Yes","Later"} gives a positive "Yes" and a neutral "Later". More than three labels
			// falls to default and adds no buttons.
			switch (this.buttonLabels.length) {
			default:
				break;
			case 1:
				addPositiveButton();
				break;
			case 2:
				addPositiveButton();
				addNeutralButton();
				break;
			case 3:
				addPositiveButton();
				addNeutralButton();
				builder.setNegativeButton(this.buttonLabels[2],
						new NegativeClickListener(this));
				break;
			}
		}
		builder.show();
	}

	public MessageDialog(Context paramContext, String title,
			String[] buttonLabel, DialogInterface.OnClickListener itemListener) {
		context = paramContext;
		this.title = title;
		this.buttonLabels = buttonLabel;
		this.itemListener = itemListener;
		String[] items;
		// The labels are copied into a new items array; a null array gives one placeholder item
		// instead.
		if (this.buttonLabels != null) {
			items = new String[this.buttonLabels.length];
			System.arraycopy(this.buttonLabels, 0, items, 0,
					this.buttonLabels.length);
		} else {
			items = new String[] { "没有数据传进来" };
		}
		this.builder = new AlertDialog.Builder(context);
		this.builder.setTitle(this.title);
		// Picking an item calls the caller's listener with the item index; the list closes the
		// dialog on its own.
		this.builder.setItems(items, this.itemListener);
		this.builder.setCancelable(true);
		this.builder.create();
		this.builder.show();
	}

	private void addPositiveButton() {
		builder.setPositiveButton(this.buttonLabels[0],
				new PositiveClickListener(this));
	}

	private void addNeutralButton() {
		builder.setNeutralButton(this.buttonLabels[1],
				new NeutralClickListener(this));
	}

	/**
	 * Empty here; PositiveClickListener calls it, so a subclass overriding it handles the first
	 * button.
	 */
	public void onPositive() {

	}

	/**
	 * Empty here; NeutralClickListener calls it for the second button.
	 */
	public void onNeutral() {

	}

	public final void setCancelListener() {
		builder.setOnCancelListener(new CancelListener(this));
	}
}
