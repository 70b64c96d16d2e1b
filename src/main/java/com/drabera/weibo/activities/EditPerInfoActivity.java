/*
 * Lets the user change their avatar, tag and signature, and submits all three in one
 * BL_UpdateUserInfo request. Choosing a photo runs through a chain of results: the picker screen
 * answers on request code 0 with an action, which starts either the gallery (code 1) or the camera
 * (code 2). Both of those paths decode a bitmap, show it, store it as Base64 in faceImage and set
 * avatarChanged. Tag and signature are edited in dialogs built over one shared input layout, and
 * the save button reads both from the on-screen text views at send time. A response with
 * isUpdateOk set to "true" closes the screen.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.common.hna.network.AppLog;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.api2.GroupListRequest2;
import com.drabera.weibo.helper.BitmapUtils;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.PhotoUtils;
import com.drabera.weibo.javabean.ForwardBean;
import com.drabera.weibo.javabean.SendResult;

/**
 * 编辑个人资料Activity
 */
public class EditPerInfoActivity extends Weibo_BaseActivity implements View.OnClickListener {

  private Button backButton;

  private Button saveButton;

  private LinearLayout headerLayout;
  private LinearLayout uploadImageLayout;
  private LinearLayout tagLayout;
  private LinearLayout signLayout;
  private TextView tagText;
  private TextView signText;

  ImageView photoImage;

  private ForwardBean perInfo;

  /**
   * Base64 of the chosen avatar; it stays "" when no new photo was picked and is sent unchanged in
   * that case.
   */
  private String faceImage = "";
  EditText inputEdit;
  TextView inputTitle;

  Bitmap avatarBitmap;
  /**
   * Within this class, only the photo paths in onActivityResult set this; handleExit uses it to
   * decide whether to ask before leaving.
   */
  boolean avatarChanged;
  String tagContent = "";
  String signContent = "";
 
  /**
   * Generated when the camera is launched and read back when code 2 returns in order to rebuild
   * the file path, so it has to be kept between the two results.
   */
  private String pictureName;
  TextWatcher signWatcher = new SignatureLengthWatcher(this);
  
  TextWatcher tagWatcher = new TagLengthWatcher(this);

  /**
   * Turns any text that StringUtils.isEmpty reports as empty into "" before it is sent or
   * measured.
   */
  private static String textOrEmpty(TextView view) {
    String text = view.getText().toString();
    return StringUtils.isEmpty(text) ? "" : text;
  }

  private void setAvatar(Bitmap bitmap) {
    // A null bitmap is ignored, so a failed decode keeps the previous image on screen.
    if (bitmap != null) {
      avatarBitmap = bitmap;
      photoImage.setImageBitmap(bitmap);
    }
  }

  void setSignText(String text) {
    String safeText = (text == null) ? "" : text;
    signText.setText(safeText);
  }

  final void setTagText(String text) {
    String safeText = (text == null) ? "" : text;
    tagText.setText(safeText);
  }

  private void handleExit() {
    // With a changed avatar, the cancel dialog is shown instead of finishing the screen.
    if (avatarChanged) {
      new EditInfoCancelDialog(EditPerInfoActivity.this, EditPerInfoActivity.this, "确定要放弃保存吗？", new String[] { "确定", "取消" });
    } else {
      if (avatarBitmap != null) {
        // The ImageView drops the bitmap before it is recycled, so the view is not left drawing a
        // recycled bitmap.
        photoImage.setImageDrawable(null);
        avatarBitmap.recycle();
        avatarBitmap = null;
      }
      ActivityNavigator.finishWithAnim(this);
    }
  }

  @Override
  public final void onInitView() {
    // Unlike the other screens, the layout is set here, so onInitView must run before any
    // findViewById.
    addContentLayout(R.layout.ui_per_info);
    setTitleText("编辑资料");
    perInfo = (ForwardBean) getIntent().getSerializableExtra("PerInfo_Object");
    backButton = getLeftButton1();
    leftContainer2.setVisibility(View.GONE);
    headerLayout = leftContainer1;
    headerLayout.setOnClickListener(this);
    saveButton = getRightButton();
    saveButton.setBackgroundResource(R.drawable.btn_send_selector);
    saveButton.setText("保存");

    backButton.setOnClickListener(this);

    saveButton.setOnClickListener(this);

    uploadImageLayout = (LinearLayout) findViewById(R.id.layout_upload_image);
    tagLayout = (LinearLayout) findViewById(R.id.layout_change_tag);
    signLayout = (LinearLayout) findViewById(R.id.layout_change_sign);
    tagText = (TextView) findViewById(R.id.txt_tag_content);
    signText = (TextView) findViewById(R.id.txt_sign_content);
    // perInfo has to be present in the intent; without it these calls throw, and onCreate only
    // prints the exception.
    setSignText(perInfo.signature);
    setTagText(perInfo.tag);

    uploadImageLayout.setOnClickListener(this);
    tagLayout.setOnClickListener(this);
    signLayout.setOnClickListener(this);

    photoImage = (ImageView) findViewById(R.id.img_photo_cache);

    ImageLoader.loadImage(this, perInfo.faceUrl, photoImage, ImageLoader.getDefaultUserImage());
  }

  @Override
  public final void onRequestResult(XmlResponse response) {
    super.onRequestResult(response);
    // The indicator is dismissed for every response, not only for the update request.
    LoadingUtil.dismissLoading();
    if (response instanceof GroupListRequest2) {
      GroupListRequest2 request = (GroupListRequest2) response;
      if (request.retCode.equalsIgnoreCase("0")) {
        // The first item carries the update outcome; only the exact string "true" counts as
        // success.
        SendResult result = (SendResult) request.items.get(0);
        if (result.isUpdateOk != null && result.isUpdateOk.equals("true")) {
          ToastUtil.showToastOnUiThread(this, "提交成功", 0, Gravity.CENTER);
          this.finish();
        } else {
          ToastUtil.showToastOnUiThread(this, "提交失败", 0, Gravity.BOTTOM);
        }

      } else {
        ToastUtil.showToastOnUiThread(this, "提交失败", 0, Gravity.CENTER);
      }
    }
  }

  @Override
  public final void onInitData() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
    case 0:
      if (data != null) {
        try {
          // The picker returns an action: 2 opens the camera, 1 opens the gallery, and any other
          // value, including the default 0, does nothing.
          int action = data.getIntExtra(SelectPicPopupWindowActivity.actionFlag, 0);
          if (action == 2) {
            pictureName = PhotoUtils.createPictureName();
            Log.v("photo","picture_name:"+pictureName);
            Intent cameraIntent = PhotoUtils.createCameraIntent(this, pictureName);
            startActivityForResult(cameraIntent, 2);
          } else if (action == 1) {
            Intent openPhotoIntent = PhotoUtils.createPickIntent();
            startActivityForResult(openPhotoIntent, 1);
          }
        }
        catch (Exception e) {
        }
      }

      break;
    case 1:
      try {
        // Any exception from decoding or encoding is swallowed, and avatarChanged is set only when
        // both steps got through.
        Bitmap photo = BitmapUtils.getBitmapFromIntent(this, data);
        setAvatar(photo);
        faceImage = BitmapUtils.bitmapToBase64ViaCache(photo, this);
        avatarChanged = true;
      }
      catch (Exception e) {

      }
      break;
    case 2:
      // The photo is read back from the app files directory; with pictureName "p1", the path is
      // the files directory followed by "/p1.jpg".
      String filePath =getFilesDir().getAbsolutePath() + "/" + pictureName+".jpg";
      try {
        int exifRotation = BitmapUtils.readExifRotation(filePath);
        Bitmap cachedPhoto = PhotoUtils.loadBitmap(filePath);
        // A nonzero EXIF rotation, such as 90, is applied through rotateBitmap before the bitmap
        // is shown and encoded.
        if (exifRotation != 0) {
          cachedPhoto = BitmapUtils.rotateBitmap(exifRotation, cachedPhoto);
        }
        setAvatar(cachedPhoto);
        faceImage = BitmapUtils.bitmapToBase64ViaCache(cachedPhoto, this);
        avatarChanged = true;
      }
      catch (Exception e) {

      }
      break;
    }
  }

  @Override
  public void onBackPressed() {
    handleExit();
  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      handleExit();
    } else if (v == headerLayout) {
      // Clicking the header area acts like the back button and goes through handleExit.
      backButton.performClick();
    } else if (v == saveButton) {
      LoadingUtil.showLoading(this, "提交中...");
      // The session's account number is sent as UserID; the loading indicator is closed in
      // onRequestResult.
      String account = UserSession.getInstance().accountNo;
      NetRequest netRequest = SoapRequestFactory.buildRequest(this, "BL_UpdateUserInfo", new String[] { "UserID", "FaceImage", "ImageFormat", "Tag", "Signature" },
          new String[] { account, faceImage, "jpg", textOrEmpty(tagText), textOrEmpty(signText) });
      executeRequest(new GroupListRequest2(netRequest, this));
    } else if (v == uploadImageLayout) {

      Intent intent = new Intent(this, SelectPicPopupWindowActivity.class);
      startActivityForResult(intent, 0);
    } else if (v == signLayout) {

      View signView = View.inflate(EditPerInfoActivity.this, R.layout.view_input_sign, null);
      inputTitle = (TextView) signView.findViewById(R.id.textview_user_setup_text);
      inputEdit = (EditText) signView.findViewById(R.id.edittext_user_setup_sign);
      // The dialog starts from the displayed signature with the cursor at its end. The title shows
      // the length against 100, so "hello" gives "个性签名 (5/100)".
      signContent = textOrEmpty(signText);
      inputEdit.setText(signContent);
      inputTitle.setText("个性签名 (" + signContent.length() + "/100)");
      inputEdit.setSelection(signContent.length());
      // inputTitle and inputEdit are reassigned on each open, so they refer to the most recently
      // inflated view, which is the one the watcher is attached to.
      inputEdit.addTextChangedListener(signWatcher);

      new SignatureConfirmDialog(EditPerInfoActivity.this, EditPerInfoActivity.this, new String[] { "确定", "取消" }, signView);

    } else if (v == tagLayout) {

      View signView = View.inflate(EditPerInfoActivity.this, R.layout.view_input_sign, null);
      inputTitle = (TextView) signView.findViewById(R.id.textview_user_setup_text);
      inputEdit = (EditText) signView.findViewById(R.id.edittext_user_setup_sign);
      tagContent = textOrEmpty(tagText);
      inputEdit.setText(tagContent);
      // Follows the same flow as the signature, with a limit of 20 shown in the title, for example
      // "标签 (3/20)" for a three-character tag.
      inputTitle.setText("标签 (" + tagContent.length() + "/20)");
      inputEdit.setSelection(tagContent.length());
      inputEdit.addTextChangedListener(tagWatcher);
      new TagConfirmDialog(EditPerInfoActivity.this, EditPerInfoActivity.this, new String[] { "确定", "取消" }, signView);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // 检测屏幕的方向：纵向或横向
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { 
      // 当前为横屏
      AppLog.debug("横屏了");
    } else { 
      // 当前为竖屏
      AppLog.debug("竖屏了");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    try {
      onInitView();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

}
