/*
 * Splash screen. onInitView shows the welcome image and schedules a WelcomeTimerTask on a Timer
 * 1.2 s ahead, while a tap on the image cancels that timer and task and calls openNextScreen at
 * once. openNextScreen starts the login screen, forwarding account and password extras when an
 * account is present, records a per-version flag in this activity's private preferences, and
 * finishes. Dismissing a dialog that has this activity as its listener exits the app.
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.hna.baseactivity.BaseActivity;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

public class _1_WelcomeActivity extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener
{

	private ImageView welcomeImage;

	private boolean skipped = false;
	private Timer hideTimer;
	private TimerTask hideTask;

	WelcomeHandler welcomeHelper;

	/**
	 * 获取当前版本号
	 */
	private int getVersionCode()
	{
		// Falls back to 1 if the package lookup fails.
		int versionCode = 1;
		try
		{
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (Exception e)
		{
		}

		return versionCode;
	}

	final void openNextScreen()
	{
		// The key includes the version code, so version 7 reads pref_welcome_shown_7 and each new
		// version starts with the flag unset.
		String firstRun = "pref_welcome_shown_" + getVersionCode(); // a new version will always cause first run

		boolean usedBefore = getPreferences(MODE_PRIVATE).getBoolean(firstRun, false);

		Intent intent;
		if (!usedBefore)
		{
			intent = new Intent(this, Welcome_InstroduceActivity.class);
		}
		else
		{
			intent = new Intent(this, _2_LoginActivity.class);
		}
		intent = new Intent(this, _2_LoginActivity.class);
		if(getIntent().getStringExtra("USER_ACCOUNT")!=null)
		{
			intent.putExtra("USER_ACCOUNT", getIntent().getStringExtra("USER_ACCOUNT"));
			intent.putExtra("USER_PASSWORD", getIntent().getStringExtra("USER_PASSWORD"));
		}
		ActivityNavigator.startActivityWithAnim(this, intent, false);

		// commit writes synchronously, so the flag is stored before finish runs.
		getPreferences(MODE_PRIVATE).edit().putBoolean(firstRun, true).commit();
		finish();
		System.gc();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_welcome);
		onInitView();
	}

	@Override
	public final void onInitView()
	{
		welcomeImage = (ImageView) findViewById(R.id.imageview_welcome_img);
		welcomeImage.setBackgroundResource(R.drawable.bg_welcome);

		welcomeImage.setOnClickListener(this);

		welcomeHelper = new WelcomeHandler(this);

		// 1.2秒后自动进入下一页
		if (!skipped)
		{
			hideTimer = new Timer();
			hideTask = new WelcomeTimerTask(this);
			hideTimer.schedule(hideTask, 1200);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// if dismissed, then exit
		AppUtil.exitApp(_1_WelcomeActivity.this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == welcomeImage)
		{
			skipped = true;
			// Cancelling both the timer and the task stops the scheduled task from running after
			// the screen has already moved on.
			if (hideTimer != null)
			{
				hideTimer.cancel();
			}
			if (hideTask != null)
			{
				hideTask.cancel();
			}

			openNextScreen();
		}
	}

	@Override
	public final void onRequestResult(XmlResponse response)
	{
		super.onRequestResult(response);
	}
}
