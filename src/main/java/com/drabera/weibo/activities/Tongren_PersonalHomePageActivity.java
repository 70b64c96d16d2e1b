/*
 * Shows a colleague's personal page. It reads the user id, name, department, mobile and position
 * from the launching intent and hands them to a PersonInfoView2, whose root view is placed in the
 * page's layout. Colleague data is loaded only when a user id is present; otherwise the view shows
 * a hint. The right button reloads that data, while the left button and its container both close
 * the page with a slide-out animation.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.hna.customview.Tongren_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.common.hna.config.UserSession;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.subview.PersonInfoView2;

public class Tongren_PersonalHomePageActivity extends Tongren_BaseActivity
		implements OnClickListener {

	private LinearLayout personalLayout, backLayout;
	private PersonInfoView2 personalView;
	private Button homeButton, actionButton;

	/**
	 * Set in onInitView by comparing the intent's user id with the signed-in account number, then
	 * passed to PersonInfoView2.
	 */
	private boolean isSelf = true;
	private String userId = "", userName = "", pageMobile = "", pageDept = "",
			positionId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addContentLayout(R.layout.ui_tongren_personal_homepage);
		try {
			onInitView();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onInitView() {
		personalLayout = (LinearLayout) this
				.findViewById(R.id.personalview_layout);

		homeButton = getLeftButton1();
		homeButton.setOnClickListener(this);

		backLayout = this.leftContainer1;
		backLayout.setOnClickListener(this);

		actionButton = this.getRightButton();
		actionButton.setOnClickListener(this);

		// The extra defaults to true, so only a caller that passes false keeps the button's
		// default background.
		if (getIntent().getBooleanExtra("Boolean_Object", true)) {
			homeButton.setBackgroundResource(R.drawable.btn_backhome_selector);
		}

		userId = getIntent().getStringExtra("UserId_Object");
		userName = getIntent().getStringExtra("UserName_Object");

		pageDept = getIntent().getStringExtra("pageDept");
		pageMobile = getIntent().getStringExtra("pageMobile");
		positionId = getIntent().getStringExtra("positionID");

		this.leftContainer2.setVisibility(View.GONE);

		// An empty or absent id always counts as someone else's page; the title is the given user
		// name in both branches.
		if (!StringUtils.isEmpty(userId)
				&& userId.equals(UserSession.getInstance().accountNo)) {
			isSelf = true;
			this.setTitleText(userName);
		} else {
			isSelf = false;
			this.setTitleText(userName);
		}
		personalView = new PersonInfoView2(this, userId, userName, isSelf);
		
		// The department, mobile and position extras may be null when the caller did not supply
		// them; they are passed on as they are.
		personalView.setArgs(pageDept,pageMobile,positionId);
		personalLayout.addView(personalView.rootView);
		// Without an id there is nothing to request, so the view shows its hint instead of
		// loading.
		if(!StringUtils.isEmpty(userId)){
			personalView.loadColleague();
		}else{
			personalView.showNoIdHint();
		}

	}

	@Override
	public final void onInitData() {

	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
		// Hides the loading indicator whenever any request result arrives, including the reload
		// started by the right button.
		LoadingUtil.dismissLoading();
	}

	@Override
	public void onClick(View v) {
		if (v == actionButton) {
			personalView.loadColleague();
		} else if (v == homeButton) {
			ActivityNavigator.finishWithSlideOut(this);
		} else if (v == backLayout) {
			// Delegates to the home button so both back targets finish the page the same way.
			homeButton.performClick();
		}
	}

}
