/*
 * Shows the about screen inside the base settings activity's content area, with the title and left
 * button kept and the second left container and right button hidden. It reads the installed
 * package's version name into the version text and routes clicks. Back exits through
 * onBackPressed, the phone row places a call to the service number, and the mail row sends an
 * email intent addressed to the service mailbox.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.customview.SysSetting_BaseActivity;
import com.common.hna.net.XmlResponse;

/**
 * 关于我们
 */
public class AboutUsActivity extends SysSetting_BaseActivity implements
		View.OnClickListener {

	private Button sendButton;
	private Button backButton;
	private LinearLayout backLayout;
	private TextView versionText;
	private LinearLayout callPhoneLayout;
	private LinearLayout callMailLayout;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Any exception during view setup is printed and swallowed, so the activity stays open
		// with whatever views were already wired.
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onInitView() {
		addContentLayout(R.layout.ui_about_us);
		setTitleText("关于我们");
		backButton = this.getLeftButton1();
		this.leftContainer2.setVisibility(View.GONE);
		backLayout = this.leftContainer1;
		// Clicks on the container are forwarded to backButton in onClick, so both share one exit
		// path.
		backLayout.setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.txt_version);
		callPhoneLayout = (LinearLayout) findViewById(R.id.layout_call_phone);
		callMailLayout = (LinearLayout) findViewById(R.id.layout_call_mail);
		callPhoneLayout.setOnClickListener(this);
		callMailLayout.setOnClickListener(this);
		sendButton = getRightButton();
		sendButton.setBackgroundResource(R.drawable.btn_send_selector);
		backButton.setOnClickListener(this);
		sendButton.setVisibility(View.GONE);

		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			// Flag 0 requests no extra package data because only versionName is read; if the
			// lookup fails, the version text keeps its layout default.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			versionText.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onInitData() {

	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == backButton) {
			onBackPressed();
		} else if (arg0 == backLayout) {
			backButton.performClick();
		} else if (arg0 == callPhoneLayout) {
			// ACTION_CALL places the call directly with the number from the service_phone string
			// resource.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ getString(R.string.service_phone)));
			startActivity(intent);
		} else if (arg0 == callMailLayout) {
			String[] reciver = new String[] { getString(R.string.service_mail) };
			Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
			// The message/rfc822 type marks this as an email; EXTRA_EMAIL takes a String array of
			// recipients, and the subject and body are left empty.
			myIntent.setType("message/rfc822");
			myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
			myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			myIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			startActivity(myIntent);
		}
	}

	@Override
	public final void onRequestResult(XmlResponse request) {
		super.onRequestResult(request);
	}
}
