/*
 * Button used as a page slider. Its left margin inside a LinearLayout tracks a position along the
 * width of the FrameLayout two levels up, and its text shows the one-based page number.
 * setPosition places it for a given page. handleTouch, fed events from outside, drags it under the
 * finger, moves a tip label with it, and on release starts a SlidingButtonAnimator with the pager.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SlidingButton extends Button {
    /**
     * False when the last setPosition call reported zero pages, and then handleTouch ignores
     * events.
     */
    private boolean pageEnabled = true;
    private boolean touchEnabled = true;
	private TextView tipView;
	/**
	 * Cached track length in pixels, where zero means not computed yet.
	 */
	private int maxMargin;
	
    public SlidingButton(Context context) {
        super(context);
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Every touch re-enables handling in handleTouch, and returning false leaves the event
    	// unconsumed for all actions.
    	touchEnabled = true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }
    
    final int getMaxMargin() {
    	if (maxMargin == 0) {
        	// The track length is the grandparent FrameLayout's width minus the button width minus
        	// 2, so a 480 px frame and a 60 px button give 418. It is recomputed only while the
        	// cached value is zero.
        	maxMargin = ((FrameLayout) getParent().getParent()).getWidth() - getWidth() - 2;
        }
    	return maxMargin;
    }
    
    private boolean isMarginValid(final LinearLayout.LayoutParams lp) {
		// Margins outside 0..maxMargin are rejected so the button stays on the track.
		return (lp.leftMargin >= 0) && (lp.leftMargin <= getMaxMargin());
	}
    
    public final void setPosition(final int showNum, final int totalNum) {
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) this.getLayoutParams());
        int parentWidth = getMaxMargin();
        pageEnabled = (totalNum != 0);
        this.setText("" + (showNum + 1));
        // Page 0 sits at the left end, which also avoids dividing by zero when there is a single
        // page.
        if (showNum == 0) {
            lp.leftMargin = 0;	
        } else {
            // Pages are spread evenly. With a 418 px track and 10 pages, page 9 gets 418 / 9 * 9 =
            // 418, the right end, and page 3 gets about 139.
            lp.leftMargin = (int)((((float)parentWidth) / (float)(totalNum - 1)) * (float) showNum);
        }
        Log.v("showNum", "" + (showNum + 1));
        Log.v("totalNum", "" + totalNum);
        Log.v("parentWidth", "" + parentWidth);
        Log.v("buttonlp.leftMargin", "" + lp.leftMargin);
        // An out-of-range margin leaves the previous layout untouched, though the text is already
        // updated.
        if (isMarginValid(lp)) {
            this.setLayoutParams(lp);
        }
    }
    
    public final boolean handleTouch(MotionEvent activityEvent, TextView tip, FileViewPagerBase mainjs) {
    	// The first tip view passed in is remembered, while the display below uses the tip
    	// argument of each call.
    	if (tipView == null) {
    		tipView = tip;
    	}
    	if (!touchEnabled || !pageEnabled) {
    		return false; // If touch disabled, no reaction.
    	}
        // Release hides the tip and hands off to a SlidingButtonAnimator built with the pager.
        if (activityEvent.getAction() == MotionEvent.ACTION_UP) {
            tip.setVisibility(TextView.GONE);
            SlidingButtonAnimator slideButton = new SlidingButtonAnimator(this, mainjs);
            slideButton.start();
            this.getLeft();
            //button 宽度
            this.getWidth();
            ((FrameLayout)this.getParent().getParent()).getWidth();
            //button 宽度
            this.getWidth();
        } else {
            LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) SlidingButton.this.getLayoutParams());
            // While pressed or dragging, the left margin follows the event's x coordinate.
            lp.leftMargin = (int)activityEvent.getX();
            int parentWidth = this.getMaxMargin();
            //button left margin
            Log.v("activityEvent.getX() ", "lp.leftMargin " + activityEvent.getX());
            //(FrameLayout)this.getParent().getParent() 父窗体间隔
            Log.v("父层左边间距 ", "((FrameLayout)this.getParent().getParent()).getLeft()" + ((FrameLayout)this.getParent().getParent()).getLeft());
            if (isMarginValid(lp)) {
                this.setLayoutParams(lp);
                android.widget.RelativeLayout.LayoutParams lpTip = (RelativeLayout.LayoutParams) tip.getLayoutParams();
                // The tip is placed at the frame's left edge plus the margin, shifted left by half
                // the button width.
                lpTip.leftMargin = ((FrameLayout)this.getParent().getParent()).getLeft() + lp.leftMargin - (this.getWidth() / 2);
                Log.v("lpTip.leftMargin", ""+lpTip.leftMargin);
                tip.setLayoutParams(lpTip);
                tip.setVisibility(TextView.VISIBLE);
                // Maps the margin onto the loaded page count and clamps to the last page. With a
                // 418 px track and 20 loaded pages, margin 209 gives page 10 (shown as 11), and
                // margin 418 gives 20, clamped to 19 (shown as 20).
                int tempGoToPage = (int)(((float)lp.leftMargin / (float) parentWidth) * (float)mainjs.loadedCount);
                if (tempGoToPage > (mainjs.loadedCount - 1)){
                    tempGoToPage = mainjs.loadedCount - 1;
                }
                tip.setText("" + (tempGoToPage + 1));
                this.setText("" + (tempGoToPage + 1));
            }
        }
        // Returns false on every path, so the event is never reported as consumed here.
        return false;
    }
}
