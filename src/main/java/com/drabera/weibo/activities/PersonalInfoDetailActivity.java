/*
 * Shows the profile of one user. onCreate first runs onInitView, which reads the user id from the
 * "UserId_Object" extra and binds the title bar and ten text views. It then shows a loading
 * indicator and sends a "BL_GetUserInfo" request with that id as "UserID", wrapped in a
 * VoteListRequest. The answer comes back through onRequestResult, which stores the first
 * ContactCard in userInfo and calls onInitData to copy its fields into the views. The back button,
 * the header container and the system back key all close the page with a slide-out.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.common.hna.network.ViewUtil;
import com.drabera.weibo.javabean.ContactCard;
import com.drabera.weibo.api2.VoteListRequest;

import java.util.ArrayList;

// 个人资料详情页面
public class PersonalInfoDetailActivity extends Weibo_BaseActivity implements View.OnClickListener {

	private Button backButton;
	private LinearLayout headerLayout;
	private TextView nameView;
	private TextView companyView;
	private TextView apartView;
	private TextView positionView;
	private TextView mailView;
	private TextView mobileView;
	private TextView phoneView;
	private TextView tagView;
	private TextView signView;
	private TextView creditView;
	
	/**
	 * Set only in onInitView from the "UserId_Object" extra, so it is null when the extra is
	 * missing, and it is sent as the UserID parameter either way.
	 */
	private String userId; // 用户ID
	
	/**
	 * Written only by onRequestResult; onInitData dereferences it, so onInitData may run only
	 * after a non-null card has been stored here.
	 */
	private ContactCard userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Must come before the request is built, because it is what assigns userId.
			onInitView();
			LoadingUtil.showLoading(this, "");
			NetRequest req = SoapRequestFactory.buildRequest(this, "BL_GetUserInfo", new String[]{"UserID"}, new String[]{userId});
			VoteListRequest requestWrapper = new VoteListRequest(req, this);
			executeRequest(requestWrapper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Both taps end in the same slide-out close, because a header tap is forwarded to the back
		// button with performClick.
		if (v == backButton) {
			ActivityNavigator.finishWithSlideOut(PersonalInfoDetailActivity.this);
		} else if (v == headerLayout) {
			backButton.performClick();
		}
	}

	@Override
	public final void onInitView() {
		addContentLayout(R.layout.ui_per_info_detail);
		setTitleText("个人资料");
		Intent intent = getIntent();
		userId = intent.getStringExtra("UserId_Object");
		backButton = getLeftButton1();
		// Clicks on this container are routed through onClick to the back button.
		headerLayout = this.leftContainer1;
		headerLayout.setOnClickListener(this);
		leftContainer2.setVisibility(View.GONE);
		getRightButton().setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		
		nameView=(TextView) findViewById(R.id.text_per_name);
		companyView=(TextView) findViewById(R.id.text_per_company);
		apartView=(TextView) findViewById(R.id.text_per_apart);
		positionView=(TextView) findViewById(R.id.text_per_position);
		mailView=(TextView) findViewById(R.id.text_per_mail);
		mobileView=(TextView) findViewById(R.id.text_per_mobile);
		phoneView=(TextView) findViewById(R.id.text_per_phone);
		tagView=(TextView) findViewById(R.id.text_per_tag);
		signView=(TextView) findViewById(R.id.text_per_sign);
		creditView=(TextView) findViewById(R.id.text_per_credit);	
	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
		// Dismissed before the type check, so every response that reaches this callback clears the
		// indicator.
		LoadingUtil.dismissLoading();
		if (response instanceof VoteListRequest) {// 用户资料结果
			VoteListRequest request = (VoteListRequest) response;
			String retCode = request.retCode;
			// retCode is compared to "0" ignoring case; any other code shows the failure toast,
			// while a "0" reply with an empty item list changes nothing and shows no toast.
			if (retCode.equalsIgnoreCase("0")) {
				ArrayList items = request.items;
				if (items.size() > 0) {
					// Only the first item is used; further items are ignored.
					userInfo = (ContactCard) items.get(0);
					if(userInfo != null) {
						onInitData();
					}
				}
			} else {
				ToastUtil.showToastOnUiThread(this, "获取数据失败", Toast.LENGTH_SHORT, Gravity.CENTER);
			}
		}
	}

	@Override
	public final void onInitData() {// 设置数据

		// Each card field goes to its matching view through ViewUtil.setTextOrEmpty; note that
		// apartView receives the depart field.
		ViewUtil.setTextOrEmpty(nameView, userInfo.name);
		ViewUtil.setTextOrEmpty(companyView, userInfo.company);
		ViewUtil.setTextOrEmpty(apartView, userInfo.depart);
		ViewUtil.setTextOrEmpty(positionView, userInfo.position);
		ViewUtil.setTextOrEmpty(mailView, userInfo.email);
		ViewUtil.setTextOrEmpty(mobileView, userInfo.mobile);
		ViewUtil.setTextOrEmpty(phoneView, userInfo.phone);
		ViewUtil.setTextOrEmpty(tagView, userInfo.tag);
		ViewUtil.setTextOrEmpty(signView, userInfo.signature);
		ViewUtil.setTextOrEmpty(creditView, userInfo.credit);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityNavigator.finishWithSlideOut(PersonalInfoDetailActivity.this);
	}

}
