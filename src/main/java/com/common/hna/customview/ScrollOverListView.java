/*
 * A ListView with a pull-to-refresh header that also supports the load-more footer run by
 * PullDownView. The header is measured once and hidden above the list by a negative top padding
 * equal to its height. onTouchEvent reveals it at a third of the finger travel and moves through
 * state 3 (done), 1 (pull to refresh), 0 (release to refresh) and 2 (refreshing); updateHeader
 * redraws the header for each state. Touch down, move and lift are reported to a
 * ScrollOverCallback, whose answers decide whether a move reaches normal scrolling. The static
 * refreshRequested flag hands a started refresh to that callback.
 */
package com.common.hna.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabera.weibo.activities.R;

import java.util.Date;

public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {

	private LinearLayout headerView;
	private ProgressBar headerProgress;
	private TextView lastUpdatedText;
	private TextView tipsText;
	private ImageView arrowImage;
	private RotateAnimation flipUp;
	private RotateAnimation flipDown;
	private LayoutInflater inflater;
	/**
	 * Set on entering state 0, so returning to state 1 plays flipDown once to turn the arrow back.
	 */
	private boolean flipped;
	private int firstVisible;
	/**
	 * Trailing adapter items left out of the end-of-list check; 0 until setBottomPosition makes it
	 * 1.
	 */
	private int footerCount;
	private int state;
	private boolean touchTracked;
	private int lastRawY;
	private int downY;
	/**
	 * Measured header height in pixels. The hidden padding is its negative, and a pull must travel
	 * three times this height to arm a refresh.
	 */
	private int headerHeight;

	public boolean pullEnabled = true;
	private ScrollOverCallback pullListener = new NoOpScrollOverCallback(this);
	public boolean scrolling = false;

	/**
	 * Static, so it is shared by every instance. It is set when a refresh starts, then read and
	 * cleared by the callback's isAtBottom; it begins true.
	 */
	public static boolean refreshRequested = true;

	public ScrollOverListView(Context paramContext) {
		super(paramContext);
		init(paramContext);
	}

	public ScrollOverListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	public ScrollOverListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init(paramContext);
	}

	private void init(Context context) {
		this.footerCount = 0;
		setCacheColorHint(0);
		this.inflater = LayoutInflater.from(context);
		this.headerView = ((LinearLayout) this.inflater.inflate(
				R.layout.util_pull_down_head, null));
		this.arrowImage = ((ImageView) this.headerView
				.findViewById(R.id.head_arrowImageView));
		this.arrowImage.setMinimumWidth(70);
		this.arrowImage.setMinimumHeight(50);
		this.headerProgress = ((ProgressBar) this.headerView
				.findViewById(R.id.head_progressBar));
		this.tipsText = ((TextView) this.headerView
				.findViewById(R.id.head_tipsTextView));
		this.lastUpdatedText = ((TextView) this.headerView
				.findViewById(R.id.head_lastUpdatedTextView));
		measureView(this.headerView);
		setDivider(null);
		// The header has not been laid out yet, so its height comes from the manual measure above;
		// the negative padding then hides it fully.
		this.headerHeight = this.headerView.getMeasuredHeight();
		this.headerView.setPadding(0, this.headerHeight * -1, 0, 0);
		this.headerView.invalidate();
		// Added as a non-selectable header in the constructor, ahead of any setAdapter call.
		// Because it is adapter position 0, firstVisible == 0 means the very top is showing.
		addHeaderView(this.headerView, null, false);
		setOnScrollListener(this);
		// Pivot type 1 (relative to self) at 0.5 turns the arrow about its centre. fillAfter keeps
		// it at -180 degrees after the 250 ms turn.
		this.flipUp = new RotateAnimation(0.0F, -180.0F, 1,
				0.5F, 1, 0.5F);
		this.flipUp.setInterpolator(new LinearInterpolator());
		this.flipUp.setDuration(250L);
		this.flipUp.setFillAfter(true);
		this.flipDown = new RotateAnimation(-180.0F, 0.0F, 1,
				0.5F, 1, 0.5F);
		this.flipDown.setInterpolator(new LinearInterpolator());
		this.flipDown.setDuration(200L);
		this.flipDown.setFillAfter(true);
		// Starts in the done state with the header hidden.
		this.state = 3;

	}

	/**
	 * Applies the current state to the header views, so callers must set state first. States 2 and
	 * 3 also set the padding (fully shown, fully hidden); for 0 and 1, onTouchEvent sets it.
	 */
	private void updateHeader() {
		switch (state) {
		case 0:
			arrowImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUp);
			tipsText.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case 1:
			headerProgress.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// flipDown plays only when coming back from state 0, where flipped was set; entering 1
			// from 3 leaves the arrow unrotated.
			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDown);
			}
			tipsText.setText("下拉刷新");
			Log.v("listview", "当前状态，下拉刷新");
			break;
		case 2:
			headerView.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在刷新...");
			lastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;
		case 3:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);// 恢复高度
			headerProgress.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.util_pull_down_arrow);
			tipsText.setText("下拉刷新");
			lastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
			break;
		}
	}

	/**
	 * Shows the refreshing header without a drag and sets the flag, so the callback's isAtBottom
	 * on the next finger lift passes it on.
	 */
	public final void startRefreshing() {
		state = 2;
		updateHeader();
		refreshRequested = true;
	}

	// Measures the view so its height is known before layout
	private void measureView(View paramView) {
		ViewGroup.LayoutParams localLayoutParams = paramView
				.getLayoutParams();
		if (localLayoutParams == null)
			localLayoutParams = new ViewGroup.LayoutParams(-1, -2);
		// Width uses an unspecified parent size of 0. Height is exact (1073741824 is
		// MeasureSpec.EXACTLY) when a positive height is set. Otherwise it is unspecified (0), so
		// the view reports its natural height. Missing params default to match_parent width and
		// wrap_content height.
		int i = ViewGroup.getChildMeasureSpec(0, 0, localLayoutParams.width);
		int j = localLayoutParams.height;
		int k;
		if (j > 0)
			k = View.MeasureSpec.makeMeasureSpec(j, 1073741824);
		else
			k = View.MeasureSpec.makeMeasureSpec(0, 0);
		paramView.measure(i, k);
	}

	public final void setPullListener(ScrollOverCallback callback) {
		this.pullListener = callback;
	}

	/**
	 * Needs an adapter; afterwards one trailing adapter item is excluded when onTouchEvent checks
	 * whether the list end is in view.
	 */
	public final void setBottomPosition() {
		if (getAdapter() == null) {
			throw new NullPointerException("You must set adapter before setBottonPosition!");
		}
		this.footerCount = 1;
	}

	/**
	 * Ends a refresh: stamps the current time in the header and hides the header again through
	 * state 3.
	 */
	public final void onRefreshComplete() {
		state = 3;
		lastUpdatedText.setText("最近更新:" + new Date().toLocaleString());
		updateHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Get the first visible, for using in onTouchEvent
		firstVisible = firstVisibleItem;
		scrolling = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
			System.out.println("SCROLL_STATE_IDLE ");
			scrolling = false;
		} else if (OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			System.out.println("SCROLL_STATE_TOUCH_SCROLL ");
			scrolling = true;
		} else if (OnScrollListener.SCROLL_STATE_FLING == scrollState) {
			System.out.println("SCROLL_STATE_FLING ");
			scrolling = true;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		int action = event.getAction();
		int rawY = (int) event.getRawY();
		cancelLongPress();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A pull is tracked only when the header position is the first visible item;
			// touchTracked keeps the first recorded start for the whole gesture.
			if (firstVisible == 0 && !touchTracked) {
				touchTracked = true;
				downY = (int) event.getY();
				Log.v("listview", "在down时候记录当前位置‘");
			}
			lastRawY = rawY;
			this.pullListener.onListTouchDown(event);
			flag = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			// A lift while refreshing leaves the header alone. From state 1 (not pulled far
			// enough) the header collapses; from state 0 the refresh starts.
			if (state == 2 || state == 4) {

			} else {

				if (state == 1) {
					state = 3;
					updateHeader();
					Log.v("listview", "由下拉刷新状态，到done状态");
				}
				if (state == 0) {
					state = 2;
					updateHeader();
					refreshRequested = true;
					Log.v("listview", "由松开刷新状态，到done状态");
				}
			}
			// Clearing touchTracked makes the next gesture record a fresh start point.
			touchTracked = false;
			flipped = false;
			// Called after the state change, so a callback reading refreshRequested sees a refresh
			// started by this lift.
			this.pullListener.isAtBottom();
			lastRawY = rawY;
			flag = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			int m_downY = (int) event.getY();
			if (pullEnabled) {
				// If the list reaches its top during a gesture, tracking starts here instead of on
				// down.
				if (!touchTracked && firstVisible == 0) {
					Log.v("listview", "在move时候记录下位置");
					touchTracked = true;
					downY = m_downY;
				}
				if (state != 2 && touchTracked && state != 4) {

					// The checks run in order 0, 1, 3 on every move. With headerHeight 60, a pull
					// of dy 90 from state 3 enters 1 with padding -60 + 30 = -30. At dy 180, 180/3
					// = 60 reaches the height, so the state becomes 0 with padding 0. Backing to
					// dy 150 returns to 1, and dy <= 0 returns to 3.
					if (state == 0) {
						// Keeps the list pinned at its top while the header is being pulled.
						setSelection(0);
						if ((((m_downY - downY) / 3) < headerHeight)
								&& (m_downY - downY) > 0) {
							state = 1;
							updateHeader();
						} else if (m_downY - downY <= 0) {
							state = 3;
							updateHeader();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}

					if (state == 1) {
						setSelection(0);
						if (((m_downY - downY) / 3) >= headerHeight) {
							state = 0;
							flipped = true;
							updateHeader();
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						} else if (m_downY - downY <= 0) {
							state = 3;
							updateHeader();
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					if (state == 3) {
						if (m_downY - downY > 0) {
							state = 1;
							updateHeader();
						}
					}

					if (state == 1) {
						headerView.setPadding(0, -1 * headerHeight
								+ ((m_downY - downY) / 3), 0, 0);
					}

					if (state == 0) {
						headerView.setPadding(0,
								((m_downY - downY) / 3) - headerHeight, 0, 0);
					}

				}
			}

			int viewchildcount;
			viewchildcount = getChildCount();
			// With no children there is nothing to compare with the list bottom, so ListView
			// handles the event.
			if (viewchildcount == 0) {
				return super.onTouchEvent(event);
			}
			int adapterTotalItemCount = getAdapter().getCount() - footerCount;
			int dY = rawY - lastRawY;
			int bottomChildPos = getChildAt(viewchildcount - 1).getBottom();
			int bottomListPos = getHeight() - getPaddingBottom();
			int topVisibleItemWithoutFooter = getFirstVisiblePosition();

			// The callback may swallow the move first; PullDownView does so for small travel. The
			// move is also swallowed when every remaining item is in view, the last child's bottom
			// is within the list, and the finger moves up (dY < 0). Then isAtTop, checked last,
			// may start a load. Every branch updates lastRawY, so dY is always the step since the
			// previous event.
			if (pullListener.onListTouchMove(event)) {
				lastRawY = rawY;
			} else if (viewchildcount + topVisibleItemWithoutFooter >= adapterTotalItemCount
					&& bottomChildPos <= bottomListPos && dY < 0
					&& pullListener.isAtTop()) {
				lastRawY = rawY;
			} else {
				lastRawY = rawY;
				flag = super.onTouchEvent(event);
			}
			break;

		// Cancel and any other actions go to ListView unchanged, after lastRawY is updated.
		default:
			lastRawY = rawY;
			flag = super.onTouchEvent(event);

			break;
		}
		return flag;
	}

}
