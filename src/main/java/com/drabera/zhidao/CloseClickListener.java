/*
 * Click handler that finishes the given activity whenever the view it is attached to is tapped.
 */
package com.drabera.zhidao;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final XFragmentActivity activity;
	
	CloseClickListener(XFragmentActivity controller) {
		this.activity = controller;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	
}
