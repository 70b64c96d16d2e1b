/*
 * HorizontalScrollView with both fading edges turned off. It neither intercepts nor handles
 * touches itself, so dragging does not scroll it through its own handlers. attachLayoutListener
 * hooks a HorizontalLayoutListener for the given child views onto the global layout pass.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
	public MyHorizontalScrollView(Context context) {
		super(context);
		
		initFadingEdges();
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initFadingEdges();
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initFadingEdges();
	}
	
	private void initFadingEdges() {
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}
	
	public final void attachLayoutListener(
		final View[] items, final ChildLayoutCallback callback) {
		// Requires the first child to exist and be a ViewGroup, which is passed to the listener as
		// the parent of the items.
		final ViewGroup parent = (ViewGroup) this.getChildAt(0);
		HorizontalLayoutListener listener = new HorizontalLayoutListener(
			this, parent, items, callback);
		// Each call registers one more listener on the view tree observer.
		this.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
