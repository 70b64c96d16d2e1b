package com.common.hna.customview;

import android.view.MotionEvent;

public abstract interface ScrollOverCallback {
 public abstract boolean onInterceptTouchEvent(MotionEvent paramMotionEvent);

 public abstract boolean onTouchEvent(MotionEvent paramMotionEvent);

 public abstract boolean isAtTop();

 public abstract boolean isAtBottom();
}
