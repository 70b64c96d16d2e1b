/*
 * RelativeLayout that wraps an ImageView driven by a TouchImageGestureListener and can lay a
 * selection frame over it. showLeftRightButton and handleLongPress mark the view selected and show
 * the frame, while showControls hides it only when it is currently selected. The frame view is
 * created lazily and shared with the static helpers through the selected and selectedView fields.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabera.weibo.activities.R;

public class TouchImageView extends RelativeLayout  {

	ImageView selectedView;
	/**
	 * True while the frame is meant to be showing, so showControls knows whether there is anything
	 * to hide.
	 */
	boolean selected = false;
	Context context;
	Refreshable callback;
	ImageView imageView;
	protected TouchImageGestureListener touchListener;
	
	public TouchImageView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init() {
		touchListener = new TouchImageGestureListener(this);
		imageView = new ImageView(context);
		this.addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageView.setOnTouchListener(touchListener);
	}

	static void markSelected(TouchImageView view) {
		view.selected = true;
	}

	static void clearSelected(TouchImageView view) {
		view.selected = false;
		// Expects the frame to have been created by showSelectedFrame first.
		view.selectedView.setVisibility(INVISIBLE);
	}

	// Lays the selection frame over the image, creating it on first use
	static void showSelectedFrame(TouchImageView view) {
		if (view.selectedView == null) {
			view.selectedView = new ImageView(view.context);
			view.selectedView.setBackgroundResource(R.drawable.img_touchview_selected);
		}
		view.selectedView.setVisibility(VISIBLE);
		// Removing before adding avoids adding a child that already has a parent. The frame is
		// then re-added on top, sized to the image's current width and height.
		view.removeView(view.selectedView);
		view.addView(view.selectedView, view.imageView.getWidth(), view.imageView.getHeight());
	}
	
	public final ImageView getImageView() {
		return imageView;
	}

	public final void setCallback(Refreshable callback) {
		this.callback = callback;
	}

	// 按下：显示选中框
	final void showLeftRightButton() {
		markSelected(this);
		showSelectedFrame(this);
	}

	// 抬起、滑动或移出时去掉选中框
	final void showControls() {
		if (selected) {
			clearSelected(this);
		}
	}

	// 长按时选中框保持显示，直到抬起
	final void handleLongPress() {
		markSelected(this);
		showSelectedFrame(this);
	}
}
