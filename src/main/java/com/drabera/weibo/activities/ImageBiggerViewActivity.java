/*
 * Shows a larger version of an image whose URL arrives in the intent extra "FACEURL_String", and
 * lets the user open the full original through a button. onInitView derives two URLs from that one
 * extra: a big-image URL that is loaded right away into the ImageView, and an original-image URL
 * that is handed to WeiboUtils.openImageZoom on click. Back, or any touch that no child view
 * handles, closes the screen, and onDestroy detaches the shown drawable's callback.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.network.AppLog;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.WeiboUtils;

public class ImageBiggerViewActivity extends Weibo_BaseActivity implements
		View.OnClickListener {
	private ImageView image;
	private String thumbnailUrl;
	private String sourceUrl;
	private String faceUrl;

	private Button checkSourceButton;

	@Override
	public final void onInitView() {
		checkSourceButton = (Button) findViewById(R.id.btn_check_source);

		image = (ImageView) findViewById(R.id.weibo_image);
		image.setDrawingCacheEnabled(true);

		Intent intent = getIntent();
		faceUrl = intent.getStringExtra("FACEURL_String");

		// Both URLs come from the same extra, so the image shown here and the source opened by the
		// button are the same picture.
		thumbnailUrl = WeiboUtils.toBigImageUrl(faceUrl);
		sourceUrl = WeiboUtils.toOriginalImageUrl(faceUrl);

		ImageLoader.loadWeiboBigImage(this, image, thumbnailUrl);

		checkSourceButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == checkSourceButton) {
			WeiboUtils.openImageZoom(this, sourceUrl, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dialog_showpic_progress);
		onInitView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Drawable drawable = image.getDrawable();
		// A TransitionDrawable is unwrapped to its current layer before its callback is cleared;
		// drawables of any other type get no cleanup.
		if (drawable instanceof TransitionDrawable) {
			TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
			drawable = transitionDrawable.getCurrent();
			if (drawable != null) {
				AppLog.error("回收TransitionDrawable");
				drawable.setCallback(null);
			}
		} else if (drawable instanceof BitmapDrawable) {
			AppLog.error("直接回收BitmapDrawable");
			drawable.setCallback(null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
