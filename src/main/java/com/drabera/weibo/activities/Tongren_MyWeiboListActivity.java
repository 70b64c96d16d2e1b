/*
 * Shows the microblog list of the user given in the "UserId_Object" extra. showWeiboList creates a
 * MyMicroBlogPage on first use, passes that id as its only argument and reloads it once. Later
 * calls only detach and re-attach its root view. onInitView and then onCreate both call
 * showWeiboList, and only the first call loads data.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.hna.customview.Tongren_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.subview.MyMicroBlogPage;
import com.drabera.weibo.subview.PullDownListView;

public class Tongren_MyWeiboListActivity extends Tongren_BaseActivity implements View.OnClickListener {

	/**
	 * Set on the first showWeiboList call; while it is non-null the page is never rebuilt or
	 * reloaded.
	 */
	private PullDownListView weiboListView;
	private LinearLayout contentLayout;
	private Button backButton;
	private Button rightButton3;

	private MyMicroBlogPage myWeiboPage;
	
	private final int TAB_MY = 0;
	LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	/**
	 * Taken from the "UserId_Object" extra; null if the extra is missing, and still passed to the
	 * page.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_my_weibo_list);
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Second call; because onInitView already built the page, this only re-adds the cached
		// view.
		showWeiboList();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		}
	}

	@Override
	public final void onInitView() {
		setTitleText("个人微博");
		Intent intent = getIntent();
		userId = intent.getStringExtra("UserId_Object");
		contentLayout = (LinearLayout) findViewById(R.id.addPullViewLayout);
		backButton = getLeftButton1();
		backButton.setOnClickListener(this);
		leftContainer2.setVisibility(View.GONE);
		
		rightButton3 = getRightButton();
		// The right-hand title button is hidden on this page.
		rightButton3.setVisibility(View.GONE);

		showWeiboList();
	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
	}

	@Override
	public final void onInitData() {

	}

	/**
	 * Clears the container, builds and loads the page only if none is cached, then attaches its
	 * root view with fill-parent params.
	 */
	private void showWeiboList(){
		contentLayout.removeAllViews();
		if (weiboListView == null) {
			if (myWeiboPage == null) {
				myWeiboPage = new MyMicroBlogPage(this);
				// The page receives a one-element argument array holding the user id.
				myWeiboPage.setArgs(new Object[]{userId});
				myWeiboPage.reload();
			}
			weiboListView = myWeiboPage;
		}
		contentLayout.addView(weiboListView.rootView, itemParams);
	}
}
