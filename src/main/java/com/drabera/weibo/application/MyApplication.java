/*
 * Application subclass whose onCreate builds the public cache field from a fixed external-storage
 * path, runs a fixed sequence of calls on it, and then loads the request error definitions with
 * this context. It also keeps a title, a view, a bitmap and a counter that callers read through
 * getters; only the view can be set, and the counter can only be reset.
 */
package com.drabera.weibo.application;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.common.hna.net.RequestException;
import com.drabera.mobile.android.frameworks.service.application.HNAApplication;

import net.tsz.afinal.a_2;

/**
 * 应用程序
 */
public class MyApplication extends HNAApplication {

	private String title = "";
	private TextView view = null;
	private Bitmap bitmap;
	private int count = 0;
	public a_2 cache = null;

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	public final String getTitle() {
		return this.title;
	}

	public final TextView getView() {
		return this.view;
	}

	public final void setView(TextView view) {
		this.view = view;
	}

	public final int getCount() {
		return count;
	}

	public final void resetCount() {
		count = 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		cache = a_2.a(this, "/sdcard/ExampleWeiboCache/");
		cache.b();
		cache.a();
		cache.e();
		cache.c();
		cache.d();
		RequestException.loadErrorDefinitions(this);
	}
}
