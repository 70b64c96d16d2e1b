/*
 * Acts as both the touch listener and the gesture callback for a TouchImageView. onTouch handles
 * up, cancel and out-of-bounds events itself, then passes every event to one GestureDetector built
 * on this object. Each gesture callback calls into the image view, and only onSingleTapUp also
 * notifies the view's callback.
 */
package com.drabera.weibo.subview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.common.hna.network.AppLog;

/**
 * Routes the image view's raw touches through a GestureDetector. A press shows the selection frame
 * and most other gestures clear it; a single tap also tells the callback.
 */
final class TouchImageGestureListener extends GestureDetector.SimpleOnGestureListener
	implements View.OnTouchListener
{
	public TouchImageGestureListener(final TouchImageView touchImageView)
	{
		this.touchImageView = touchImageView;
		if (gestureDetector == null)
		{
			// This GestureDetector constructor binds to the current thread's Looper, so the
			// listener must be built on a thread that has one.
			gestureDetector = new GestureDetector(this);
		}

	}

	@Override
	public final boolean onDown(final MotionEvent arg0)
	{
		touchImageView.showLeftRightButton();
		// Returning true marks the down as handled, so onTouch consumes it and the view keeps
		// getting the rest of the gesture.
		return true;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float x, final float y)
	{
		AppLog.debug("onFling");
		touchImageView.showControls();
		// Defers to the default result, which is false.
		return super.onFling(e1, e2, x, y);
	}

	@Override
	public final void onLongPress(final MotionEvent e)
	{
		AppLog.debug((new StringBuilder("e.getAction")).append(e.getAction())
				.toString());
		AppLog.debug("onLongPress");
		// A long press goes to handleLongPress instead of showControls.
		touchImageView.handleLongPress();
	}

	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float x, final float y)
	{
		AppLog.debug("onScroll");
		touchImageView.showControls();
		return super.onScroll(e1, e2, x, y);
	}

	@Override
	public final void onShowPress(final MotionEvent e)
	{
		AppLog.debug("onShowPress");
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent e)
	{
		AppLog.debug("onSingleTapConfirmed");
		touchImageView.showControls();
		// Defers to the default result, which is false.
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public final boolean onSingleTapUp(final MotionEvent e)
	{
		AppLog.debug("onSingleTapUp");
		touchImageView.showControls();
		if (touchImageView.callback != null)
		{
			touchImageView.callback.onRefresh();
		}
		// Returns false even though the tap was acted on.
		return false;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent e)
	{
		// Action 1 is MotionEvent.ACTION_UP; on a selected view it calls showControls, and the
		// check just below does so again.
		if (e.getAction() == 1 && touchImageView.selected)
		{
			touchImageView.showControls();
		}
		// Action 3 is ACTION_CANCEL, which calls showControls whether or not the view is selected.
		if (e.getAction() == 1)
		{
			if (touchImageView.selected)
			{
				touchImageView.showControls();
			}
		} else if (e.getAction() == 3)
		{
			touchImageView.showControls();
		}
		// A touch past either horizontal edge of the view also clears the frame.
		if (e.getX() > (float) touchImageView.getWidth()
				|| e.getX() < 0.0F)
		{
			touchImageView.showControls();
		}
		// Every event, including those handled above, still reaches the detector, and its result
		// is what onTouch returns.
		return gestureDetector.onTouchEvent(e);
	}

	private GestureDetector gestureDetector;
	final TouchImageView touchImageView;
}
