/*
 * Compose-and-send page for a private message. onInitView reads the sender and recipient ids from
 * the "fromUserID" and "toUserID" extras and makes the title bar's right button the send button.
 * On send, the content and both ids are checked. The text is passed through WeiboUtils.wrapCdata
 * and goes out as "BL_SendPrivateletter" inside a SendRequest. onRequestResult then decides
 * between closing and staying. The TextWatcher and item-click callbacks are empty, so typing
 * triggers nothing.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.javabean.SendResult;
import com.drabera.weibo.api2.SendRequest;
import com.drabera.weibo.subview.CommentEditText;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

// 发私信页面
public class SendMessageActivity extends Weibo_BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

	private Button backButton;
	private Button sendButton;
	private LinearLayout headerLayout;
	private CommentEditText contentEdit;

	public static int defaultFlag = 0;
	/**
	 * These start as empty strings but are replaced in onInitView by the intent extras; a send is
	 * refused while either one is empty.
	 */
	private String fromUserId="";
	private String toUserId="";
	/**
	 * Holds the wrapped form of the text most recently sent; the editor itself keeps the unwrapped
	 * text.
	 */
	private String content;

	/**
	 * Reads the editor's current text without trimming.
	 */
	private String getContent() {
		return contentEdit.getText().toString();
	}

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
			backButton.performClick();
		} else if (v == contentEdit) {

		} else if (v == sendButton) { // 发送按钮
			// Checks run in order, content first, then the two ids; only the first failing check
			// shows its toast, and no request is sent.
			boolean isPass = false;
			if(StringUtils.isEmpty(getContent())){
				ToastUtil.showToastOnUiThread(this, "内容不能为空", Toast.LENGTH_SHORT, Gravity.CENTER);
			}else if(StringUtils.isEmpty(fromUserId)||StringUtils.isEmpty(toUserId)){
				ToastUtil.showToastOnUiThread(this, "用户编号为空", Toast.LENGTH_SHORT, Gravity.CENTER);
			}else {
				isPass = true;
			}

			if (isPass) {
				content = getContent();

				// The loading indicator shown here is dismissed only when onRequestResult is
				// called.
				LoadingUtil.showLoading(this, "提交中...");
				// The wrapping is applied only to the outgoing value, so a failed send leaves the
				// original text in the editor for another try.
				content =WeiboUtils.wrapCdata(content);
				NetRequest req = SoapRequestFactory.buildRequest(this,
						"BL_SendPrivateletter", new String[] { "FromUserID","ToUserID", "Content" },
						new String[] { fromUserId,toUserId, content });
				SendRequest requestWrapper = new SendRequest(req, this);
				// The reply is matched in onRequestResult by its SendRequest type.
				executeRequest(requestWrapper);
				
			}
		}
	}

	@Override
	public final void onInitView() {
		addContentLayout(R.layout.ui_send_message);
		Intent intent=getIntent();
		fromUserId=intent.getStringExtra("fromUserID");
		toUserId=intent.getStringExtra("toUserID");
		setTitleText("私信");
		backButton = getLeftButton1();
		// Taps on this header container are forwarded to the back button.
		headerLayout = this.leftContainer1;
		headerLayout.setOnClickListener(this);
		leftContainer2.setVisibility(View.GONE);
		sendButton = getRightButton();
		sendButton.setBackgroundResource(R.drawable.btn_send_selector);
		sendButton.setText("发送");
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		contentEdit = (CommentEditText) findViewById(R.id.edit_weibo_content);
		// The activity listens for text changes, but all three TextWatcher methods are empty.
		contentEdit.addTextChangedListener(this);

	}

	/**
	 * The send counts as successful only when retCode is "0" and the first item's isSendOk field
	 * equals the string "true". Only then does the page close. On any other outcome the page stays
	 * open with the text kept, so it can be sent again.
	 */
	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
		LoadingUtil.dismissLoading();
		if (response instanceof SendRequest) {// 发送私信的结果
			SendRequest weiboRequest = (SendRequest) response;
			String retCode = weiboRequest.retCode;
			if (retCode.equalsIgnoreCase("0")) {
				ArrayList items = weiboRequest.items;
				// Only the first item of a "0" reply is read.
				SendResult sendResult = (SendResult) items.get(0);
				if (sendResult != null&&sendResult.isSendOk.equals("true")) {// 发送成功
					ToastUtil.showToastOnUiThread(this, "提交成功",
							Toast.LENGTH_SHORT, Gravity.CENTER);
					ActivityNavigator.finishWithSlideOut(this);
				} else { // 发送失败
					ToastUtil.showToastOnUiThread(this, "提交失败",
							Toast.LENGTH_SHORT, Gravity.CENTER);
				}
			} else {
				ToastUtil.showToastOnUiThread(this, "提交失败",
						Toast.LENGTH_SHORT, Gravity.CENTER);
			}
		}
	}

	@Override
	public final void onInitData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
