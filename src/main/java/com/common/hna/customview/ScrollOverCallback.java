/*
 * Callback contract for list touch-down and touch-move events, each returning a boolean, and for
 * whether the list is at top or bottom.
 */
package com.common.hna.customview;

import android.view.MotionEvent;

public abstract interface ScrollOverCallback {
 public abstract boolean onListTouchDown(MotionEvent paramMotionEvent);

 public abstract boolean onListTouchMove(MotionEvent paramMotionEvent);

 public abstract boolean isAtTop();

 public abstract boolean isAtBottom();
}
