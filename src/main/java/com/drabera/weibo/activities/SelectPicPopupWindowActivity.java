/*
 * Pop-up that asks how to get a picture. "Take photo" returns result code 1 with the ACTION_FLAG
 * extra set to 2. "Pick from album" returns result code 1 with the flag set to 1. Cancel and any
 * touch that reaches onTouchEvent close it without setting a result, so the caller gets
 * RESULT_CANCELED. The result data is the intent that started this activity, with the extra added.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class SelectPicPopupWindowActivity extends Activity implements
		View.OnClickListener {

	// 拍照 or 从相册中选择
	public static String actionFlag = "ACTION_FLAG";

	private Button takePhotoButton, pickPhotoButton, cancelButton;
	private LinearLayout popLayout;
	/**
	 * The launching intent, reused as the result data.
	 */
	private Intent intent;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_take_photo:
			intent.putExtra(actionFlag, 2);
			// Both choices use result code 1, so the caller tells them apart only by the
			// ACTION_FLAG value.
			this.setResult(1, intent);
			break;
		case R.id.btn_pick_photo:
			intent.putExtra(actionFlag, 1);
			this.setResult(1, intent);
			break;
		case R.id.btn_cancel:
			// Cancel skips setResult and goes straight to finish.
			break;
		default:
			// Clicks from any other view return here without closing the page.
			return;
		}

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_picpop_alert_dialog);
		intent = this.getIntent();
		takePhotoButton = (Button) this.findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) this.findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		popLayout = (LinearLayout) this.findViewById(R.id.pop_layout);
		// 150 out of 255 makes the pop-up background about 59 percent opaque.
		popLayout.getBackground().setAlpha(150);// 0~255透明度值

		popLayout.setOnClickListener(new SelectPicClickListener(this));
		cancelButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
	}

	/**
	 * 点击窗口之外的区域后关闭页面
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Android delivers touches here only when no view consumed them, so a touch outside the
		// buttons closes the page with no result.
		finish();
		return true;
	}
}
