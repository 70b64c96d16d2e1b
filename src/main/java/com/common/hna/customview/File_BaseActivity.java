package com.common.hna.customview;

import android.os.Bundle;

import com.common.hna.baseactivity.BaseActivity;

/**
 * Adds only applyArguments to BaseActivity; onCreate just delegates.
 */
public class File_BaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Accepts any number of values and does nothing with them.
	 */
	public void applyArguments(Object... levels) {
	}
}
