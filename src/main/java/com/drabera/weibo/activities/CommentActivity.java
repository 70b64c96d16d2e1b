/*
 * Runs one compose screen in four modes, picked in onInitView from whichever intent extra is
 * non-empty: comment on a post (1), forward a post (2), new post (3) and new message on a page
 * (4). Text is built in the editor, where emoticons, mentions and topics are inserted at the
 * cursor, and a live counter tracks the 140-character limit. A photo comes from a picker popup,
 * then the gallery or the camera, by chained activity results; it is kept both as a preview bitmap
 * and as base64 text. Closing with content asks whether to save a draft. Sending checks the
 * length, builds one SOAP request per mode, closes the screen and hands the request, plus a draft
 * bean except in mode 4, to WeiboSender.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.hna.config.UserSession;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.AppLog;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.common.hna.network.ViewUtil;
import com.common.hna.network.VoiceInputHelper;
import com.drabera.weibo.adapter.EmotionAdapter;
import com.drabera.weibo.api.HomePageDataLoader;
import com.drabera.weibo.helper.BitmapUtils;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.helper.PhotoUtils;
import com.drabera.weibo.helper.WeiboSender;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.DraftBean;
import com.drabera.weibo.span.RichText;
import com.evdalix.android.phone.framework.push.b.PushUtils;
import com.drabera.weibo.subview.CommentEditText;

import java.util.ArrayList;

/**
 * 
 * @desc 微博评论view
 */
public class CommentActivity extends Weibo_BaseActivity implements
		TextWatcher, OnClickListener, OnItemClickListener {

	private TextView countText;
	CommentEditText contentEditText;
	private CheckBox syncCheckBox;
	private CheckBox publicCheckBox;
	private ImageView voiceButton;
	private ImageView photoButton;
	ImageView photoPreview;
	private ImageView topicButton;
	private ImageView mentionButton;
	private ImageView emotionButton;
	private GridView emotionGrid;
	private EmotionAdapter emotionAdapter;
	private Button sendButton;
	private LinearLayout photoLayout;
	private String pictureName;
	private Button closeButton;
	private LinearLayout titleLayout;

	/**
	 * 附带图片的base64编码
	 */
	String imageBase64 = "";

	/**
	 * 当前预览的图片
	 */
	private Bitmap photoBitmap;

	/**
	 * 发新留言用
	 */
	private String pageId;
	/**
	 * 发新留言用
	 */
	private String fileClass;

	/**
	 * 同步复选框的选中状态
	 */
	private String syncFlag = "";
	/**
	 * 是否公开
	 */
	private String publicFlag = "";

	/**
	 * Mode of the screen: 1 comment, 2 forward, 3 new post, 4 new message. It is static, so every
	 * instance shares it, and onInitView only assigns it when one of the four extras is present;
	 * otherwise the value from an earlier screen stays.
	 */
	public static int sourceType = 0;
	/**
	 * Limit used both by the live counter in onTextChanged and by the send check, counted in chars
	 * of the editor string.
	 */
	private int maxLength = 140;

	/**
	 * Snapshot of the editor text, overwritten on close and on send; on send it also gains the
	 * quoted prefix and the CDATA wrapping.
	 */
	private String content = "";

	/**
	 * 0 means the screen was not opened from a saved draft; a non-zero id is copied into the draft
	 * bean so that draft is updated.
	 */
	private int draftId;

	/**
	 * Only mode 4 turns this off, so closing a new message with content exits without the save
	 * dialog.
	 */
	private boolean draftEnabled = true;
	private boolean isDraft = false;
	private String blogId;
	private String replyTarget;
	private String sourceContent;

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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			AppLog.debug("横屏了");
		} else {
			AppLog.debug("竖屏了");
		}
	}

	@Override
	public final void onInitView() {
		// The content layout must be added before any findViewById call below, or those lookups
		// find nothing.
		addContentLayout(R.layout.ui_comment);// 必须，设置内容布局

		closeButton = getLeftButton1();
		titleLayout = leftContainer1;
		titleLayout.setOnClickListener(this);
		leftContainer2.setVisibility(View.GONE);
		sendButton = getRightButton();
		sendButton.setBackgroundResource(R.drawable.btn_send_selector);
		sendButton.setText("发送");

		closeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		photoPreview = (ImageView) findViewById(R.id.img_photo_cache);
		photoPreview.setVisibility(View.GONE);
		// 表情
		emotionGrid = (GridView) findViewById(R.id.blog_sendmsg_gvemotion);
		ArrayList emotions = HomePageDataLoader
				.loadEmotions(CommentActivity.this);
		emotionAdapter = new EmotionAdapter(CommentActivity.this, emotions);

		emotionGrid.setAdapter(emotionAdapter);

		emotionGrid.setOnItemClickListener(this);
		countText = (TextView) findViewById(R.id.text_num_count);
		contentEditText = (CommentEditText) findViewById(R.id.edit_weibo_content);
		contentEditText.addTextChangedListener(this);
		contentEditText.setOnClickListener(this);
		syncCheckBox = (CheckBox) findViewById(R.id.checkbox_text);
		publicCheckBox = (CheckBox) findViewById(R.id.checkbox_text_2);
		photoLayout = (LinearLayout) findViewById(R.id.layout_getphoto);// 拍照、选择图片区域
		voiceButton = (ImageView) findViewById(R.id.img_voiceinput);
		photoButton = (ImageView) findViewById(R.id.img_getphoto);
		topicButton = (ImageView) findViewById(R.id.img_topic);
		mentionButton = (ImageView) findViewById(R.id.img_mention);
		emotionButton = (ImageView) findViewById(R.id.img_emotion);

		VoiceInputHelper.setupVoiceInput(voiceButton, new CommentInsertListener(
				this));

		photoButton.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		topicButton.setOnClickListener(this);
		mentionButton.setOnClickListener(this);
		emotionButton.setOnClickListener(this);
		photoPreview.setOnClickListener(this);
		// A non-zero draftId marks a reopened draft, which changes prefilling, the close dialog,
		// bitmap recycling and the quoted prefix on send.
		draftId = getIntent().getIntExtra("draftId", 0);
		if (draftId != 0) {
			isDraft = true;

		} else {
			isDraft = false;
		}
		// The extras are tested in this order and only the first non-empty one sets the mode; with
		// none present, sourceType keeps its previous static value.
		if (!StringUtils.isEmpty(getIntent().getStringExtra("isComment_String")))// 回复
		{
			sourceType = 1;
			blogId = getIntent()
					.getStringExtra("ID_String_Object");
			sourceContent = getIntent().getStringExtra(
					"String_Object");
			// A comment draft is prefilled from sourceContent; a fresh comment instead has
			// sourceContent prepended at send time.
			if (isDraft)
				insertText(contentEditText,
						RichText.addEmojiSpans(CommentActivity.this,
								sourceContent));
		} else if (!StringUtils.isEmpty(getIntent().getStringExtra(
				"isTransmit_String")))// 转发
		{
			sourceType = 2;
			blogId = getIntent()
					.getStringExtra("ID_String_Object");
			sourceContent = getIntent().getStringExtra(
					"String_Object");
		} else if (!StringUtils.isEmpty(getIntent().getStringExtra(
				"isWeibo_String")))// 发新微博
		{
			sourceType = 3;
			sourceContent = getIntent().getStringExtra(
					"String_Object");
			// A missing image extra becomes "" so the isEmpty checks on close, send and preview
			// delete treat it as no image.
			imageBase64 = getIntent().getStringExtra("image_base64");
			if (imageBase64 == null)
				imageBase64 = "";
			if (isDraft) {
				insertText(contentEditText,
						RichText.addEmojiSpans(CommentActivity.this,
								sourceContent));
				try {
					if (!StringUtils.isEmpty(imageBase64)) {
						// The draft image is decoded only for the preview; a failure or
						// OutOfMemoryError is caught, so the screen opens without a preview while
						// imageBase64 keeps the data.
						byte[] bytes = Base64.decode(imageBase64,
								Base64.DEFAULT);
						setPhoto(BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		} else if (!StringUtils.isEmpty(getIntent().getStringExtra(
				"isFileComment_String")))// 发新留言
		{
			draftEnabled = false;
			sourceType = 4;
			pageId = getIntent().getStringExtra("PAGEID");
			fileClass = getIntent().getStringExtra("FileClass");
		}
		// Adjusts the title, the labels and what is shown for the mode; only mode 3 keeps the
		// photo controls.
		switch (sourceType) {
		case 1:
			setTitleText("评论微博");
			syncCheckBox.setText("同时转发至我的微博");
			photoLayout.setVisibility(View.GONE);
			photoButton.setVisibility(View.GONE);
			break;
		case 2:
			setTitleText("转发微博");
			syncCheckBox.setText("同时作为评论发出");
			if (sourceContent == null)
				sourceContent = "";
			// Forwarding prefills the editor with the quoted text, and setSelection(0) then moves
			// the cursor to the front so the user's own words go before it.
			insertText(contentEditText, RichText.addEmojiSpans(
					CommentActivity.this, sourceContent));
			contentEditText.setSelection(0);
			photoLayout.setVisibility(View.GONE);
			photoButton.setVisibility(View.GONE);
			break;
		case 3:
			setTitleText("发表新微博");
			syncCheckBox.setVisibility(View.GONE);
			break;
		case 4:
			setTitleText("发表新留言");
			syncCheckBox.setText("转发到微博");
			publicCheckBox.setVisibility(View.VISIBLE);
			publicCheckBox.setText("公开");
			publicCheckBox.setChecked(true);
			photoLayout.setVisibility(View.GONE);
			photoButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public final void onInitData() {
		
	}

	@Override
	public final void onRequestResult(XmlResponse request) {
		super.onRequestResult(request);
		
	}

	/**
	 * 关闭界面，非草稿时回收预览图片
	 */
	public final void exit() {
		// The activity is finished first; the preview bitmap is recycled only for non-drafts, so a
		// draft keeps its bitmap.
		ActivityNavigator.finishWithAnim(this);
		if (!isDraft) {
			try {
				if (photoBitmap != null && !photoBitmap.isRecycled()) {
					photoBitmap.recycle();
					photoBitmap = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null or already recycled bitmaps are ignored, leaving the current preview and its hidden or
	 * shown state as they were.
	 */
	private void setPhoto(Bitmap image) {
		if (image != null && !image.isRecycled()) {
			photoBitmap = image;
			photoPreview.setVisibility(View.VISIBLE);
			photoPreview.setImageBitmap(image);
		}
	}

	/**
	 * Inserts at the selection start without replacing a selected range, then puts the cursor
	 * after the inserted text. Example: cursor at 3 and a 4-char span gives a cursor at 7.
	 */
	public static void insertText(EditText edittext, SpannableStringBuilder str) {
		int start = edittext.getSelectionStart();
		edittext.getText().insert(start, str);
		Selection.setSelection(edittext.getText(), start + str.length());
	}

	/**
	 * 退出时的父alertDialog，通知用户保存草稿
	 */
	private void showSaveDialog(boolean isExit) {
		// isExit true asks whether to save the unsent post; false asks whether to overwrite the
		// existing draft. The dialog object is created and not kept.
		String text = isExit ? "微博尚未发送，是否保存?" : "发现草稿已存在，是否覆盖?";
		@SuppressWarnings("unused")
		CommentSubmitDialog submitDialog = new CommentSubmitDialog(this, this,
				text, new String[] { "确定", "取消" }, isExit);
	}

	/**
	 * 构建草稿实例
	 * 
	 * @return DraftBean
	 */
	public final DraftBean buildCommentBean() {
		// Mirrors the send path: a fresh comment gets sourceContent prepended, the same rule as in
		// onClick. Mode 4 gets no description, and isCheck holds syncFlag as last set by
		// updateSyncFlag.
		DraftBean draftbean = new DraftBean();
		String content = getContentText();
		draftbean.commentFlag = sourceType + "";
		draftbean.draftUserNo = UserSession.getInstance().account;

		if (sourceType == 1) {
			draftbean.draftDescription = "评论";
			if (!StringUtils.isEmpty(sourceContent) && !isDraft)
				content = sourceContent + content;
		} else if (sourceType == 2) {
			draftbean.draftDescription = "转发";
		} else if (sourceType == 3) {
			draftbean.draftDescription = "微博";
		}
		if (draftId != 0) {
			draftbean.draftId = draftId;
		}
		draftbean.draftTime = PushUtils.currentTimestamp();
		draftbean.blogId = blogId;
		draftbean.blogUser = replyTarget;
		draftbean.blogContent = content;
		draftbean.image = imageBase64;
		draftbean.isCheck = syncFlag;
		return draftbean;
	}
	
	private void hideEmotionGrid() {
		if (emotionGrid.getVisibility() != View.GONE)
			emotionGrid.setVisibility(View.GONE);
	}
	
	/**
	 * Stores the checkbox state as the strings "true" or "false", the form the request parameters
	 * take.
	 */
	private void updateSyncFlag() {
		if (syncCheckBox.isChecked())
			syncFlag = "true";
		else
			syncFlag = "false";
	}
	
	private String getContentText() {
		return contentEditText.getText().toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			// Request 0 returns from the picker popup, whose action flag chooses the next step: 2
			// starts the camera with request 2, 1 starts the gallery with request 1, and any other
			// value does nothing.
			case 0:
				if (data != null) {
					int result = data.getIntExtra(
							SelectPicPopupWindowActivity.actionFlag, 0);
					try {
						if (result == 2) {
							hideEmotionGrid();
							ViewUtil.toggleSoftKeyboard(this,
									contentEditText, true);
							// The name is kept in a field because case 2 rebuilds the file path,
							// filesDir/name.jpg, from it after the camera returns.
							pictureName = PhotoUtils.createPictureName();
							Log.v("photo", "picture_name:" + pictureName);
							Intent intent = PhotoUtils
									.createCameraIntent(this,
											pictureName);
							startActivityForResult(intent, 2);
						} else if (result == 1) {
							hideEmotionGrid();
							ViewUtil.toggleSoftKeyboard(this,
									contentEditText, true);
							Intent intent = PhotoUtils
									.createPickIntent();
							startActivityForResult(intent, 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 1:// pick photo
				try {
					// Runs whatever the resultCode is; a cancelled pick or a failed decode ends in
					// the catch, which leaves the preview and imageBase64 unchanged.
					Bitmap bitmap = BitmapUtils.getBitmapFromIntent(this, data);
					setPhoto(bitmap);
					// The base64 encoding is done at quality 100 and is the value sent in mode 3
					// and stored in drafts.
					imageBase64 = BitmapUtils.bitmapToBase64(bitmap, 100);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:// camera
				try {
					// The EXIF rotation is read from the saved file first and, when non-zero,
					// applied before the preview and the encoding, so both use the rotated bitmap.
					int rotate = BitmapUtils.readExifRotation(getFilesDir()
									.getAbsolutePath() + "/" + pictureName + ".jpg");
					Bitmap bitmap = PhotoUtils.loadBitmap(getFilesDir()
							.getAbsolutePath() + "/" + pictureName + ".jpg");
					if (rotate != 0)
						bitmap = BitmapUtils.rotateBitmap(rotate, bitmap);
					setPhoto(bitmap);
					imageBase64 = BitmapUtils.bitmapToBase64(bitmap, 100);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:// pick mention
				try {
					// Only a RESULT_OK result inserts the colored mention; the keyboard toggle
					// after it runs either way.
					if (resultCode == Activity.RESULT_OK) {
						String name = data
								.getStringExtra("UserName_Object");
						String account = data
								.getStringExtra("UserAccount_Object");
						String mentionText = WeiboUtils.mentionPrefix(name,
								account);
						insertText(contentEditText,
								WeiboUtils.colorize(mentionText));
					}
					ViewUtil.toggleSoftKeyboard(this, contentEditText, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 4:// pick topic
				try {
					// Same pattern as mentions: the topic is wrapped, colored and inserted at the
					// cursor only on RESULT_OK.
					if (resultCode == Activity.RESULT_OK) {
						String topic = data
								.getStringExtra("Topic_Object");
						topic = WeiboUtils.wrapTopicTag(topic);
						insertText(contentEditText, WeiboUtils.colorize(topic));
					}
					ViewUtil.toggleSoftKeyboard(this, contentEditText, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回事件
	 */
	@Override
	public void onBackPressed() {
		// Back first closes an open emoticon grid; otherwise it runs the same logic as the close
		// button.
		if (emotionGrid.getVisibility() == View.VISIBLE) {
			emotionGrid.setVisibility(View.GONE);
		}else {
			closeButton.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		// No text and no image exits at once. Otherwise, with drafts enabled, it asks to overwrite
		// when reopened from a draft and to save when not; mode 4 just exits.
		if (v == closeButton) {
			content = getContentText();
			if (StringUtils.isEmpty(imageBase64)
					&& StringUtils.isEmpty(content))
				exit();
			else {
				if (draftEnabled) {
					if (isDraft)
						showSaveDialog(false);
					else
						showSaveDialog(true);
				} else {
					exit();
				}
			}
		} else if (v == titleLayout) { // 点击标题区退出
			closeButton.performClick();
		} else if (v == contentEditText) {// 激活焦点
			emotionGrid.setVisibility(View.GONE);
		} else if (v == sendButton) {
			// Empty text or more than maxLength chars shows a toast and sends nothing. Example:
			// 141 chars fails, 140 passes.
			boolean sendable = true;
			if (StringUtils.isEmpty(getContentText())) { // 内容空
				ToastUtil.showToastOnUiThread(this, "内容不能为空", Toast.LENGTH_SHORT, Gravity.CENTER);
				sendable = false;
			} else if (getContentText().length() > maxLength) { // 内容过长
				ToastUtil.showToastOnUiThread(this, "字数超出限制", Toast.LENGTH_SHORT, Gravity.CENTER);
				sendable = false;
			}
			
			// 可以发送
			if (sendable) {
				content = getContentText();
				NetRequest request = null;
				switch (sourceType) {
				case 1:
					// For a fresh comment the quoted source is prepended; for a draft the prefix
					// is not added again.
					if (sourceContent != null && !isDraft)
						content = sourceContent + content;
					updateSyncFlag();

					// Each mode wraps the final text with wrapCdata just before it goes into its
					// request parameters.
					content = WeiboUtils.wrapCdata(content);
					request = SoapRequestFactory.buildRequest(this,
							"BL_SendComment", new String[] {
									"UserID", "BlogID",
									"Content", "SourceClient",
									"IsSendToMyBlog" }, new String[] {
									UserSession.getInstance().accountNo,
									blogId, content,
									WeiboUtils.getDeviceName(),
									syncFlag });
					break;
				case 2:
					updateSyncFlag();
					content = WeiboUtils.wrapCdata(content);
					request = SoapRequestFactory.buildRequest(this,
							"BL_SendForward", new String[] {
									"UserID", "BlogID",
									"Content", "SourceClient",
									"IsCommentToBlogUser" }, new String[] {
									UserSession.getInstance().accountNo,
									blogId, content,
									WeiboUtils.getDeviceName(),
									syncFlag });
					break;

				case 3:
					// Building the post request is guarded against OutOfMemoryError from the large
					// base64 image; on that error the cache is cleaned.
					try {
						content = WeiboUtils.wrapCdata(content);
						request = SoapRequestFactory
								.buildRequest(
										this,
										"BL_SendMicroBlog",
										new String[] {
												"UserID", "Content",
												"Image", "Format",
												"SourceClient" },
										new String[] {
												UserSession
														.getInstance().accountNo,
												content, imageBase64, "jpg",
												WeiboUtils.getDeviceName() });
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						CacheCleaner.clean();
					}
					break;

				case 4:
					try {
						updateSyncFlag();
						// The public flag comes from the checkbox that only mode 4 shows, checked
						// by default.
						if (publicCheckBox.isChecked())
							publicFlag = "true";
						else
							publicFlag = "false";
						content = WeiboUtils.wrapCdata(content);
						request = SoapRequestFactory
								.buildRequest(
										this,
										"BL_SendLeavedMessage",
										new String[] {
												"UserID", "PaperId",
												"FileClass", "Content",
												"IsPublic", "IsToMsBlog",
												"SourceClient" },
										new String[] {
												UserSession
														.getInstance().accountNo,
												pageId, fileClass,
												content, publicFlag,
												syncFlag,
												WeiboUtils.getDeviceName() });
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						CacheCleaner.clean();
					}
					break;
				}
				// New messages skip drafts: the screen closes and the request goes through
				// sendRequest.
				if (sourceType == 4) {
					exit();
					WeiboSender.sendRequest(this, request);
					return;
				}
				// The draft bean is built before exit so it takes the editor text and the fields
				// while the screen is still open.
				DraftBean draftbean = buildCommentBean();
				exit();
				WeiboSender.sendWeibo(this, request, draftbean, isDraft);
			}
		} else if (v == photoButton) {// 选择图片
			ViewUtil.toggleSoftKeyboard(this,
					contentEditText, true);
			// Request code 0 routes the picker's answer to case 0 of onActivityResult.
			startActivityForResult(new Intent(this,
					SelectPicPopupWindowActivity.class), 0);

		} else if (v == photoLayout) {
			photoButton.performClick();
		} else if (v == topicButton) {
			hideEmotionGrid();
			Intent sendtopic = new Intent(this,
					Weibo_TopicListActivity.class);
			sendtopic.putExtra("UserId_Object", UserSession
					.getInstance().accountNo);
			// Request code 4 matches the topic case in onActivityResult.
			ActivityNavigator.startActivityForResultWithAnim(this, sendtopic, 4);
		} else if (v == mentionButton) {
			hideEmotionGrid();
			Intent mentionAt = new Intent(this, ContactListActivity.class);
			mentionAt.putExtra("UserId_Object",
					UserSession.getInstance().accountNo);
			// Request code 3 matches the mention case in onActivityResult.
			ActivityNavigator.startActivityForResultWithAnim(
					this, mentionAt, 3);
		} else if (v == emotionButton) {
			// The emoticon button hides the soft keyboard and toggles the grid between VISIBLE and
			// GONE.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
			if (emotionGrid.getVisibility() == View.GONE)
				emotionGrid.setVisibility(View.VISIBLE);
			else
				emotionGrid.setVisibility(View.GONE);
		} else if (v == photoPreview) {
			// The delete-image dialog appears only when an image is attached; tapping an empty
			// preview does nothing.
			if (!StringUtils.isEmpty(imageBase64)) {
				@SuppressWarnings("unused")
				CommentDialog dialog = new CommentDialog(this, this, "确定要删除图片吗?",
						new String[] { "确定", "取消" });
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked grid position indexes the expression array, so the adapter's order must
		// match that array.
		String[] emotionsAll = getResources().getStringArray(R.array.expression);
		insertText(contentEditText, RichText.addEmojiSpans(CommentActivity.this, emotionsAll[position]));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Remaining count is maxLength minus the current length. Example: 150 chars shows -10 in
		// red; 140 shows 0 in black.
		int num = maxLength - s.length();
		if (num < 0) {
			countText.setTextColor(Color.RED);
		} else {
			countText.setTextColor(Color.BLACK);
		}
		countText.setText("" + num);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
