/*
 * Grid that lets the user long-press a cell, drag a floating bitmap copy of it and drop it on
 * another slot or page. On each ACTION_DOWN, onInterceptTouchEvent installs a DragStartListener
 * bound to that press. A long press creates the overlay dragView and sets fromPosition and
 * toPosition. onTouchEvent then moves the overlay on ACTION_MOVE and changes page when the finger
 * reaches a screen edge, notifying onSwapListener and updating DragState.pageIndex. On ACTION_UP
 * it either hands a cross-page drop to onDropListener or runs the drop and return animations. Drag
 * state is shared through the static DragState fields and draggedCell, and deleteItem animates a
 * cell away for removal.
 */
package com.sylato.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.common.hna.network.StringUtils;
import com.sylato.adapter.DragGridAdapter;
import com.sylato.adapter.OnItemDeleteListener;
import com.sylato.model.LauncherItem;

import java.util.ArrayList;

/**
 * 核心处理拖动细节
 */
public class DragGrid extends GridView implements OnItemDeleteListener {

	/**
	 * Set once offsetX and offsetY have been taken from the first move event.
	 */
	boolean dragStarted = false;
	/**
	 * Counts move events at a screen edge. It is reset to 0 as soon as it becomes positive, so a
	 * single such event triggers a page change.
	 */
	int edgeDwell = 0;
	boolean pendingDrop = false;
	ImageView dragView;
	Animation dropAnimation;

	OnDragListener dragListener;
	WindowManager.LayoutParams dragParams;
	WindowManager windowManager;
	private static DragGrid instance;
	int touchDownX; // 点击下的 x 坐标
	int touchDownY; // 点击下的 y 坐标
	int toPosition; // 将要位于的位置
	int fromPosition; // 当前位置
	private OnItemMoveListener onDropListener; // 落点被选择时，监听事件
	private OnItemChangeListener onSwapListener; // 换页时
	/**
	 * The cell being dragged or deleted. DragStartListener sets it on a long press, and deleteItem
	 * overwrites it.
	 */
	public static ViewGroup draggedCell;
	private int offsetX; // 偏移的 x 距离
	private int offsetY; // 偏移的 y 距离
	int columnShift = 0; // 拖动中已切换的页数偏移
	OnDragFinishListener itemListener;

	static Animation deleteAnimation; // 图片删除动画集

	public DragGrid(Context context) {
		super(context);
		instance = this;
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	/**
	 * moves the target cell towards the dragged cell's original slot
	 */
	private static Animation createReturnAnimation(float offsetX, float offsetY) {
		// Offsets are multiples of the cell's own width and height; for example, (-1, -1) ends one
		// cell left and one row up. Fill-after keeps the cell there, and 550 ms matches the drop
		// animation.
		Animation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, offsetX, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, offsetY);
		an.setFillAfter(true);
		an.setDuration(550);
		return an;
	}

	/**
	 * 移除拖动中的悬浮图像
	 */
	final void removeDragView() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	/**
	 * create running drop animation
	 */
	private static Animation createDropAnimation(float xOffset, float yOffset) {
		Log.i("ROM", "x = " + xOffset + "  y = " + yOffset);
		// The translation's from and to deltas are equal, so the cell is drawn at its target
		// offset for the whole run while it fades in from 0.1 alpha and shrinks from 1.2 scale.
		// The set shares one interpolator.
		AnimationSet as = new AnimationSet(true);
		// 平移到目标位置
		Animation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, xOffset, Animation.RELATIVE_TO_SELF, xOffset, Animation.RELATIVE_TO_SELF,
				yOffset, Animation.RELATIVE_TO_SELF, yOffset);
		trans.setFillAfter(true);
		trans.setDuration(550);
		// 淡入效果
		Animation fadein = new AlphaAnimation(0.1f, 1.0f);
		fadein.setFillAfter(true);
		fadein.setDuration(550);
		// 进退效果
		Animation scale = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f);
		scale.setFillAfter(true);
		scale.setDuration(550);
		as.addAnimation(trans);
		as.addAnimation(fadein);
		as.addAnimation(scale);
		return as;
	}

	/**
	 * start animation to delete the item at the given position
	 */
	@Override
	public final void deleteItem(int pos) {
		AnimationSet as = new AnimationSet(true);
		Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setFillAfter(true);
		rotate.setDuration(550);
		// alphaAnimation
		Animation fadeout = new AlphaAnimation(1, 0);
		fadeout.setFillAfter(true);
		fadeout.setDuration(550);
		as.addAnimation(fadeout);
		as.addAnimation(rotate);
		DragGrid.deleteAnimation = as;

		deleteAnimation.setAnimationListener(new DragGridLogListener(this));// 设置动画监听事件
		// pos is an adapter position and must be on screen, because getChildAt returns null for a
		// child outside the visible range.
		draggedCell = (ViewGroup) getChildAt(pos - getFirstVisiblePosition());
		// A long press sets the cell GONE, and a GONE view draws nothing, so it is made visible
		// for the fade and spin to show.
		draggedCell.setVisibility(View.VISIBLE);
		draggedCell.startAnimation(deleteAnimation);
	}

	public final void setDropListener(OnItemMoveListener l) {
		onDropListener = l;
	}

	public final void setItemListener(OnDragFinishListener l) {
		itemListener = l;
	}

	public final void setSwapListener(OnItemChangeListener l) {
		onSwapListener = l;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 监听是否拦截
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A new long-click listener is installed on every press so that it holds this press's
			// coordinates as the drag origin. Both branches still defer to the GridView.
			setOnItemLongClickListener(new DragStartListener(this, ev));
			return super.onInterceptTouchEvent(ev);
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drag handling runs only after a long press has created the overlay with a valid start
		// position. All other events go straight to the GridView.
		if (dragView != null && fromPosition != INVALID_POSITION) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				removeDragView();
				draggedCell.setDrawingCacheBackgroundColor(0);
				DragState.dragMode = false;
				// x is shifted back by one screen width per page crossed. For example, width 720,
				// columnShift 1 and x 900 give 180 on the current page.
				int newPos = pointToPosition(x - columnShift * DragState.screenWidth, y);
				// 空判断
				ArrayList page = (ArrayList) DragState.items.get(DragState.pageIndex);
				LauncherItem item = newPos >= 0 && newPos < page.size() ? (LauncherItem) page.get(newPos) : null;
				// If the drop cell (newPos) is not on the current page, or its item is empty or "none",
				// the drop counts as off-grid. toPosition keeps its previous value and columnShift is cleared.
				if (item == null || StringUtils.isEmpty(item.getTitle()) || "none".equals(item.getTitle())) {
					newPos = INVALID_POSITION;
				}
				if (newPos != INVALID_POSITION) {
					toPosition = newPos;
				} else {
					columnShift = 0;
				}
				// 完成拖动
				if (columnShift != 0) {
					// 跨页拖动交由监听处理
					onDropListener.onItemMoved(fromPosition, toPosition, columnShift);
					columnShift = 0;
					break;
				} else {
					columnShift = 0;
				}
				// 拖动完成动画
				int firstPosition = getFirstVisiblePosition();
				View afterView = (ViewGroup) getChildAt(toPosition - firstPosition);
				DragGridAdapter adapter = (DragGridAdapter) getAdapter();
				// The math assumes two columns: the column is position % 2 and the row is position
				// / 2. For example, from 0 to 3 the dragged cell animates +1 column and +1 row,
				// and the target cell gets (-1, -1) so it slides into slot 0.
				if (fromPosition % 2 == 0) {
					int x_1 = toPosition % 2 == fromPosition % 2 ? 0 : 1; // 1-->左右移动一个位置，0->同一列
					dropAnimation = createDropAnimation(x_1, toPosition / 2 - fromPosition / 2);

					if (toPosition != fromPosition) {
						Animation an = createReturnAnimation(fromPosition % 2 != toPosition % 2 ? -1f : 0.0f, (fromPosition / 2 - toPosition / 2));
						afterView.startAnimation(an);
					}
				} else {
					// From the right column a column change is -1. For example, from 1 to 2 gives
					// (-1, +1) for the dragged cell and (1, -1) for the target.
					int x_2 = toPosition % 2 == fromPosition % 2 ? 0 : -1; // -1-->左右移动一个位置，0->同一列
					dropAnimation = createDropAnimation(x_2, toPosition / 2 - fromPosition / 2);
					if (toPosition != fromPosition) {
						Animation an = createReturnAnimation(fromPosition % 2 != toPosition % 2 ? 1f : 0.0f, fromPosition / 2 - toPosition / 2);
						afterView.startAnimation(an);
					}
				}
				draggedCell.startAnimation(dropAnimation);
				dropAnimation.setAnimationListener(new DragGridAnimListener(this, adapter));
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragStarted) {
					// The distance from touch-down to the first move is kept as an offset so the
					// overlay does not jump. On that first event x - touchDownX - offsetX is 0,
					// which leaves the overlay at the cell's left + 28 and top + 20dp set on the
					// long press.
					offsetX = x - touchDownX;
					offsetY = y - touchDownY;
					dragStarted = true;
				}
				// 刷新拖动后位置
				if (dragView != null) {
					dragParams.alpha = 0.7f;
					// One screen width per crossed page is subtracted, the same shift used when
					// dropping.
					dragParams.x = x - touchDownX - offsetX + draggedCell.getLeft() + 28 - (columnShift * DragState.screenWidth);// 间隔
					dragParams.y = y - touchDownY - offsetY + draggedCell.getTop() + (int) (20 * DragState.density);
					windowManager.updateViewLayout(dragView, dragParams);
				}
				// 判断拖动中的位置 是左切换还是右切换
				boolean edgeHit = x >= (columnShift + 1) * DragState.screenWidth - 40 * DragState.density - 10 || x <= columnShift * DragState.screenWidth;// 触发切换条件
				if (!edgeHit || DragState.swapping) { // 无需切换 或 切换中
					edgeDwell = 0;
				} else {
					// 需要切换 累计
					edgeDwell++;
				}
				// 判断点击位置
				if (edgeDwell > 0) {
					edgeDwell = 0;
					// left or right swap
					if (x >= (columnShift + 1) * DragState.screenWidth - 40 * DragState.density - 10 && DragState.pageIndex < DragState.pageCount - 1) {

						// The page index is advanced before it is passed on, and only while a
						// further page exists. Nothing in this class clears swapping, so later
						// edge hits stay ignored until other code resets it.
						DragState.swapping = true;
						onSwapListener.onItemChanged(++DragState.pageIndex);
						columnShift++;
					} else if (x <= columnShift * DragState.screenWidth && DragState.pageIndex > 0) {
						DragState.swapping = true;
						onSwapListener.onItemChanged(--DragState.pageIndex);
						columnShift--;
					}
				}
				break;
			}
		}

		return super.onTouchEvent(event);
	}

}
