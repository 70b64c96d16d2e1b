/*
 * Finishes the badge count animation that LauncherStorage.animateCount starts. When the scale-in
 * ends, it sets the badge text to counter + 1 (counter 4 shows "5") and plays launcher_scale_out
 * on the badge. The repeat and start callbacks do nothing.
 */
package com.sylato.util;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drabera.weibo.activities.R;

final class BadgeAnimationListener implements Animation.AnimationListener {
	
	private final TextView badge;
	private final int counter;
	private final Activity activity;

	BadgeAnimationListener(TextView badge, final int counter, Activity activity) {
		this.badge = badge;
		this.counter = counter;
		this.activity = activity;

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		badge.setText(String.valueOf(counter + 1));
		Animation an2 = AnimationUtils.loadAnimation(activity, R.anim.launcher_scale_out);
		badge.startAnimation(an2);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
