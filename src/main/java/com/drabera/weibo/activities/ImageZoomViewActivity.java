/*
 * Full-screen viewer for the original-size version of an image URL passed in "FACEURL_String",
 * with a close button and a save button in the title bar. onInitView styles the title bar, hides
 * the GestureImageView, converts the URL with WeiboUtils.toOriginalImageUrl and calls loadImage.
 * loadImage either receives a drawable at once or passes an ImageLoadCallback that carries the
 * same handler. The loaded bitmap is shared by the save action and by onDestroy, which recycles
 * it. Out-of-memory errors clear caches and can close the screen.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.network.AppLog;
import com.common.hna.network.ImageLoader2;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.helper.FileNameUtils;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.WeiboUtils;
import com.polites.android.GestureImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageZoomViewActivity extends Weibo_BaseActivity implements
		View.OnClickListener {

	/**
	 * Static, so one loader instance serves every instance of this activity.
	 */
	public static ImageLoader2 imageLoader = new ImageLoader2();
	Bitmap bitmap;
	private String imageUrl;
	GestureImageView zoomView;

	ProgressBar progressBar;
	Button closeButton;
	private Button saveButton;
	private Handler handler = new ImageZoomHandler(this);
	private RelativeLayout titleLayout;

	@Override
	public final void onInitView() {
		try {
			titleLayout = (RelativeLayout) findViewById(R.id.bg_title_layout);
			titleLayout.setBackgroundResource(R.drawable.bg_zoom_title);

			rootContent.setBackgroundColor(Color.BLACK);

			setTitleText("");

			closeButton = getLeftButton1();
			closeButton.setBackgroundResource(R.drawable.button_saveimage_selector);
			closeButton.setTextColor(Color.WHITE);
			closeButton.setText("关闭");

			saveButton = getRightButton();
			saveButton.setBackgroundResource(R.drawable.button_saveimage_selector);

			saveButton.setText("保存");
			saveButton.setTextColor(Color.WHITE);

			closeButton.setOnClickListener(this);
			saveButton.setOnClickListener(this);

			leftContainer2.setVisibility(View.GONE);

			progressBar = (ProgressBar) findViewById(R.id.loading_ProgressBar);
			zoomView = (GestureImageView) findViewById(R.id.zoomView);
			// The zoom view starts hidden while the image loads.
			zoomView.setVisibility(View.GONE);

			Intent intent = getIntent();
			imageUrl = intent.getStringExtra("FACEURL_String");
			imageUrl = WeiboUtils.toOriginalImageUrl(imageUrl);
			try {
				loadImage(this, imageUrl, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			CacheCleaner.clean();
			loadImage(this, imageUrl, handler);
		}

	}

	private void loadImage(Activity activity, String url, Handler handler) {
		try {
			// An empty URL loads nothing and sends no message.
			if (!StringUtils.isEmpty(url)) {
				Drawable drawable = imageLoader.loadDrawable(url, new ImageLoadCallback(this, handler, activity));
				if (drawable != null) {
					// The cast relies on the loader returning a BitmapDrawable; the bitmap is kept
					// for saving and recycling, and message 0 tells the handler it is ready.
					bitmap = ((BitmapDrawable) drawable).getBitmap();
					handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// Frees loaded images and caches and warns the user, then clicks the close button,
			// which leads to onBackPressed and closes the screen.
			ImageLoader.releaseImages();
			ToastUtil.showToastOnUiThread(activity, "内存不足导致图片加载失败,"
							+ "请关闭后重新尝试...",Toast.LENGTH_LONG, Gravity.CENTER);
			CacheCleaner.clean();
			closeButton.performClick();

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			onBackPressed();
		} else if (v == saveButton) {
			// Saving does nothing until a bitmap has been loaded.
			if (bitmap != null) {
				ToastUtil.showToastOnUiThread(this, "正在保存图片中...",Toast.LENGTH_LONG, Gravity.CENTER);
				String fileName = FileNameUtils.generateFileName();
				Bitmap tempBitmap = bitmap;
				String savePic = "";
				// Saving needs mounted external storage; otherwise a toast explains that there is
				// no card.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					try {
						File savedir = new File("/sdcard/HNAWeiboSave/");
						if (!savedir.exists()) {
							savedir.mkdir();
						}
						// Each save gets a new name from FileNameUtils.generateFileName plus a
						// .jpg suffix, inside a save folder that is created first if it is
						// missing.
						savePic = "/sdcard/HNAWeiboSave/" + fileName + ".jpg";
						File newFile = new File(savePic);
						newFile.createNewFile();
						FileOutputStream fileOutput = null;
						try {
							fileOutput = new FileOutputStream(newFile);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// Written as JPEG at quality 100, the highest setting.
						tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								fileOutput);
						try {
							fileOutput.flush();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							fileOutput.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						LoadingUtil.dismissLoading();
						ToastUtil.showToastOnUiThread(this, "文件保存成功至"+savePic,Toast.LENGTH_SHORT, Gravity.CENTER);
					} catch (Exception e) {
						ToastUtil.showToastOnUiThread(this, "文件保存失败",Toast.LENGTH_SHORT, Gravity.CENTER);
					}
				} else {
					ToastUtil.showToastOnUiThread(this, "无法保存文件，您的SD卡不存在。",Toast.LENGTH_SHORT, Gravity.CENTER);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_image);
		onInitView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled and cleared here, so any save has to happen before the activity
		// ends.
		if (bitmap != null) {
			AppLog.debug("回收原图.......");
			bitmap.recycle();
			bitmap = null;
		}
	}
}
