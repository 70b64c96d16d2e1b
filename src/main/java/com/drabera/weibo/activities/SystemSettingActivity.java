/*
 * System settings page with two active rows, one to clear caches and one to open the about page.
 * Clearing runs inside the click handler. It empties two fixed folders on external storage, then
 * clears the cache directory reported by StorageUtil, then the in-memory cache held by
 * MyApplication, with a toast before and after. The right-hand "save" button is set up and then
 * hidden, and this page sends no requests.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.hna.customview.SysSetting_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.drabera.lib.storage.StorageUtil;
import com.drabera.weibo.application.MyApplication;
import com.drabera.weibo.helper.CacheCleaner;

import java.io.File;

// 系统设置页面
public class SystemSettingActivity extends SysSetting_BaseActivity
		implements View.OnClickListener {

	/**
	 * Given a listener, then hidden in onInitView; onClick has no branch for it, so a click on it
	 * would do nothing.
	 */
	private Button saveButton;
	private Button backButton;
	private LinearLayout headerLayout;
	private LinearLayout cleanCacheLayout;
	private LinearLayout aboutUsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == headerLayout) {
			// A header tap is forwarded to the back button, which calls onBackPressed.
			backButton.performClick();
		}else if (v==cleanCacheLayout) {
			// The clearing steps run on the UI thread in this handler, so the success toast
			// appears only after all four steps have returned.
			LoadingUtil.showToast(this, "正在清除缓存...");
			// Hard-coded external-storage paths, cleared on every tap.
			CacheCleaner.clearDirectory("/sdcard/HNAWeiboCache/"); 
			CacheCleaner.clearDirectory("/sdcard/HNAWeiboSourceCache/"); 
			File cacheFile=StorageUtil.getCacheDirectory(this);
			CacheCleaner.clearCache(this, cacheFile.getAbsolutePath());
			// The application object must be a MyApplication for this cast to work.
			MyApplication app = (MyApplication) getApplication();
			// Clears the in-memory cache held on the application object, shared by every screen of
			// the app.
			app.cache.clear();
			LoadingUtil.showToast(this, "清除缓存成功");
		}else if (v==aboutUsLayout) {
			Intent intent = new Intent(this,AboutUsActivity.class);
			ActivityNavigator.startActivityWithAnim(this, intent, false);
		}
	}

	@Override
	public final void onInitView() {
		addContentLayout(R.layout.ui_sys_setting);
		setTitleText("系统设置");
		backButton = getLeftButton1();
		leftContainer2.setVisibility(View.GONE);
		headerLayout = this.leftContainer1;
		headerLayout.setOnClickListener(this);
		saveButton = getRightButton();
		saveButton.setBackgroundResource(R.drawable.btn_send_selector);
		saveButton.setText("保存");
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// Hidden after its listener was attached, so the page shows no right-hand button.
		saveButton.setVisibility(View.GONE);
		cleanCacheLayout=(LinearLayout) findViewById(R.id.layout_cleanup_cache);
		aboutUsLayout=(LinearLayout) findViewById(R.id.layout_about_us);
		cleanCacheLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		
	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		// Nothing beyond the base handling is done, since this page sends no requests.
		super.onRequestResult(response);

	}

	@Override
	public final void onInitData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
