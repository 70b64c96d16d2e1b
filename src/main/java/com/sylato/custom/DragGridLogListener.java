/*
 * Animation listener that only writes an info-level log line under tag "ROM" when its animation
 * ends; start and repeat are ignored.
 */
package com.sylato.custom;

import android.util.Log;
import android.view.animation.Animation;

final class DragGridLogListener implements Animation.AnimationListener {
	final DragGrid grid;

	DragGridLogListener(DragGrid grid) {
		this.grid = grid;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		Log.i("ROM", "--");
	}

}
