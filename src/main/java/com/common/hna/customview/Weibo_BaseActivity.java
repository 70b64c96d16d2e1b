/*
 * Extends BaseActivity and only passes onCreate through to it unchanged.
 */
package com.common.hna.customview;

import android.os.Bundle;

import com.common.hna.baseactivity.BaseActivity;

public class Weibo_BaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
