/*
 * Base activity that adds two empty hooks, onDataRefresh and onDataLoad, for subclasses to
 * override, and passes creation straight to the superclass.
 */
package com.drabera.weibo.subview;

import android.os.Bundle;

import com.common.hna.customview.Weibo_BaseActivity;

public class Message_BaseActivity extends Weibo_BaseActivity {

	public void onDataRefresh() {
	}

	public void onDataLoad() {
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
