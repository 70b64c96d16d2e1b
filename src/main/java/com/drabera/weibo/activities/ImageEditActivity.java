/*
 * Displays a bitmap taken from the application object and rotates it in 90-degree steps, resizing
 * the ImageView each time so it fits the container and keeps its aspect ratio. onCreate reads the
 * bitmap and its original size, then sends message 0 to ImageEditHandler. Each rotate click
 * rebuilds a rotated copy from that original. The ok and delete buttons are wired to the same
 * listener.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabera.weibo.application.MyApplication;

public class ImageEditActivity extends Activity implements View.OnClickListener {

	ImageView imageView;
	Bitmap bitmap;
	int bitmapWidth;
	int bitmapHeight;
	private LinearLayout container;
	private ImageButton okButton;
	private ImageButton deleteButton;
	private ImageButton rotateLeftButton;
	private ImageButton rotateRightButton;

	/**
	 * Total rotation in degrees, accumulated across clicks; it goes negative after left turns, so
	 * two left clicks give -180.
	 */
	int rotation = 0;
	Matrix matrix = new Matrix();

	private MyApplication app;
	private Handler handler = new ImageEditHandler(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {

		} else if (v == deleteButton) {

		} else if (v == rotateLeftButton && bitmap != null) {
			Matrix matrix = new Matrix();
			rotation -= 90;
			matrix.postRotate(rotation);
			// The copy is always built from the unrotated original with the full accumulated
			// angle, so repeated turns do not compound resampling; bitmapWidth and bitmapHeight
			// hold the original's size.
			Bitmap bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, bitmapWidth,
					bitmapHeight, matrix, true);
			float width = container.getWidth();
			float height = container.getHeight();
			LinearLayout.LayoutParams param = null;
			// Picks the limiting side: if scaling the rotated image to the container height would
			// overflow the width, the width is fixed instead. Example: a 1000x800 container and a
			// 600x400 rotated image give 600*800/400 = 1200 > 1000, so the params become 1000x666.
			if (bitmap.getWidth() * height / bitmap.getHeight() > width) {
				param = new LinearLayout.LayoutParams((int) width,
						(int) (width * bitmap.getHeight() / bitmap.getWidth()));
			} else {
				param = new LinearLayout.LayoutParams(
						(int) (bitmap.getWidth() * height / bitmap.getHeight()),
						(int) height);
			}
			imageView.setLayoutParams(param);
			imageView.setImageBitmap(bitmap);
		} else if (v == rotateRightButton && bitmap != null) {
			Matrix matrix = new Matrix();
			rotation += 90;
			matrix.postRotate(rotation);
			Bitmap bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, bitmapWidth,
					bitmapHeight, matrix, true);
			float width = container.getWidth();
			float height = container.getHeight();
			LinearLayout.LayoutParams param = null;
			if (bitmap.getWidth() * height / bitmap.getHeight() > width) {
				param = new LinearLayout.LayoutParams((int) width,
						(int) (width * bitmap.getHeight() / bitmap.getWidth()));
			} else {
				param = new LinearLayout.LayoutParams(
						(int) (bitmap.getWidth() * height / bitmap.getHeight()),
						(int) height);
			}
			imageView.setLayoutParams(param);
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_image_edit);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		imageView = (ImageView) findViewById(R.id.imageview_edit);
		container = (LinearLayout) findViewById(R.id.linear);

		okButton = (ImageButton) findViewById(R.id.btn_ok);
		deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		rotateLeftButton = (ImageButton) findViewById(R.id.btn_rotation_left);
		rotateRightButton = (ImageButton) findViewById(R.id.btn_rotation_right);
		okButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);

		app = (MyApplication) getApplication();
		bitmap = app.getBitmap();
		// The size fields and the handler message are set only when the application holds a
		// bitmap; the rotate branches also check bitmap for null.
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
