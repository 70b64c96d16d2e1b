/*
 * ViewPager that uses a FixedDurationScroller for page animations and hands every touch to an
 * optional extra view before handling it itself. It never intercepts touches, so child views see
 * events first.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

public class CustomViewpager extends ViewPager {

    private View touchTarget;

    public CustomViewpager(Context context) {
        super(context);
        initScroller();
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            // mScroller is a private ViewPager field, so it can only be replaced by reflection. If
            // the field is missing or cannot be set, the exception is dropped and the default
            // scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedDurationScroller(getContext()));
        } catch (NoSuchFieldException|IllegalArgumentException|IllegalAccessException e) {
            // Failed
        }
    }

    public final void setTouchTarget(View view) {
        touchTarget = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false means the pager only pages on touches its children leave unconsumed.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean r = false;
        try {
        	// The extra view gets the same event first, and its return value is ignored.
        	if (touchTarget != null) {
        		touchTarget.onTouchEvent(event);
        	}
            r = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }
        return r;
    }
}
