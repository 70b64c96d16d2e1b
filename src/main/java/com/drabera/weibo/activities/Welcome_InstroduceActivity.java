/*
 * Introductory walkthrough built from two pagers: a full-screen background pager and a phone-image
 * pager. Each is filled through WelcomePagerAdapter with one ImageView per entry of its drawable
 * array. The background pager gets the phone pager as its touch target, and each pager gets its
 * own page-change listener. startLogin opens the login screen, forwarding any account and password
 * extras, and then finishes this screen.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.common.hna.network.ActivityNavigator;
import com.drabera.weibo.subview.CustomViewpager;

import java.util.ArrayList;

/**
 * 使用说明页
 */
public class Welcome_InstroduceActivity extends FragmentActivity
{
	CustomViewpager introPager;
	ViewPager mobilePager;// 手机图片
	private ArrayList screenViews; // 滑动的图片集合
	private ArrayList mobileViews;

	/**
	 * Both arrays hold three entries, so the two pagers have the same page count.
	 */
	int[] screenImages = {// 滑动的背景图片id
	R.drawable.bg_welcome_1, R.drawable.bg_welcome_2, R.drawable.bg_welcome_3 };

	int[] mobileImages = {// 手机图片id
	R.drawable.img_welcome_1, R.drawable.img_welcome_2, R.drawable.img_welcome_3 };

	private Button startButton;

	// 屏幕宽度（像素）
	static int getScreenWidth(Activity activity)
	{
		// Fills a new metrics object from the default display; widthPixels is in pixels, for
		// example 1080 on a screen 1080 pixels wide.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	// 跳转到登录页并关闭说明页
	static void startLogin(Welcome_InstroduceActivity activity)
	{
		Intent intent = new Intent(activity, _2_LoginActivity.class);
		// The password is copied only when an account is present, and it may itself be null.
		if (activity.getIntent().getStringExtra("USER_ACCOUNT") != null)
		{
			intent.putExtra("USER_ACCOUNT", activity.getIntent().getStringExtra("USER_ACCOUNT"));
			intent.putExtra("USER_PASSWORD", activity.getIntent().getStringExtra("USER_PASSWORD"));
		}
		ActivityNavigator.startActivityWithAnim(activity, intent, false);
		// Finishing removes this screen, so pressing Back from login does not return here.
		activity.finish();
		System.gc();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_introduce_img);

		startButton = (Button) findViewById(R.id.btn_welcome_start);
		startButton.setOnClickListener(new WelcomeStartClickListener(this));

		introPager = (CustomViewpager) findViewById(R.id.viewpager_screen);
		mobilePager = (ViewPager) findViewById(R.id.viewpager_mobile);
		introPager.setTouchTarget(mobilePager);

		screenViews = new ArrayList();
		mobileViews = new ArrayList();

		for (int i = 0; i < this.screenImages.length; i++)
		{
			ImageView img = new ImageView(this);
			img.setBackgroundResource(screenImages[i]);
			screenViews.add(img);
		}

		for (int i = 0; i < this.mobileImages.length; i++)
		{
			ImageView img = new ImageView(this);
			img.setBackgroundResource(mobileImages[i]);
			mobileViews.add(img);
		}

		// 填充ViewPager的页面适配器
		WelcomePagerAdapter screenAdapter = new WelcomePagerAdapter(this, screenViews);
		WelcomePagerAdapter mobileAdapter = new WelcomePagerAdapter(this, mobileViews);

		introPager.setAdapter(screenAdapter);
		mobilePager.setAdapter(mobileAdapter);

		// Add onPageChangeListener
		introPager.setOnPageChangeListener(screenPageListener);
		mobilePager.setOnPageChangeListener(mobilePageListener);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so both listeners
	 * already exist when onCreate attaches them even though they are declared below it.
	 */
	private final OnPageChangeListener screenPageListener = new WelcomePageChangeListener(this);

	private OnPageChangeListener mobilePageListener = new WelcomeSecondPageChangeListener(this);
}
