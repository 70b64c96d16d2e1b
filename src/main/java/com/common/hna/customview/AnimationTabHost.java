/*
 * Switches tabs with a slide: before the switch the outgoing view gets an "out" animation, and
 * after it the incoming view gets an "in" animation. The direction comes from comparing the old
 * and new index. Moving between the last tab and the first counts as continuing forward or
 * backward. tabCount is counted in addTab, so tabs must be added through it for the wrap checks to
 * hold. Animations run only while animated is true, and the constructor sets it false.
 */
package com.common.hna.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.drabera.weibo.activities.R;

public class AnimationTabHost extends TabHost {
	private int tabCount;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	private boolean animated;

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);

		slideLeftIn = AnimationUtils.loadAnimation(context,
				R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(context,
				R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_out);

		animated = false;
	}

	@Override
	public void addTab(TabSpec tabSpec) {
		tabCount++;
		super.addTab(tabSpec);
	}

	@Override
	public void setCurrentTab(int index) {
		int oldTab = this.getCurrentTab();
		if (getCurrentView() != null && animated) {
			// With four tabs, 3 to 0 slides left like a forward move and 0 to 3 slides right;
			// picking the current index matches no branch.
			if (oldTab == tabCount - 1 && index == 0)
				getCurrentView().startAnimation(slideLeftOut);
			else if (oldTab == 0 && index == tabCount - 1)
				getCurrentView().startAnimation(slideRightOut);
			else if (index > oldTab)
				getCurrentView().startAnimation(slideLeftOut);
			else if (index < oldTab)
				getCurrentView().startAnimation(slideRightOut);
		}

		super.setCurrentTab(index);

		// oldTab is -1 when no tab was current yet, so the first selection appears without an in
		// animation.
		if (animated && oldTab != -1) {
			if (oldTab == tabCount - 1 && index == 0)
				getCurrentView().startAnimation(slideLeftIn);
			else if (oldTab == 0 && index == tabCount - 1)
				getCurrentView().startAnimation(slideRightIn);
			else if (index > oldTab)
				getCurrentView().startAnimation(slideLeftIn);
			else if (index < oldTab)
				getCurrentView().startAnimation(slideRightIn);
		}
	}
}
