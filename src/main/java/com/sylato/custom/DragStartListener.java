/*
 * Long-press handler, created fresh for each touch-down by DragGrid, that starts a drag. It sets
 * DragState.dragMode and records the press position and slot in the grid. When the item has a
 * title, it snapshots the pressed cell into a bitmap, hides the cell and adds the bitmap as an
 * ImageView overlay through the WindowManager. DragGrid.onTouchEvent then moves and removes that
 * overlay.
 */
package com.sylato.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sylato.model.LauncherItem;

import java.util.ArrayList;

final class DragStartListener implements AdapterView.OnItemLongClickListener {
	
	final DragGrid grid;
	/**
	 * The touch-down event this listener was created for; its coordinates become the drag origin.
	 */
	private final MotionEvent ev;

	DragStartListener(DragGrid grid, MotionEvent event) {
		this.grid = grid;
		this.ev = event;
	}

	/**
	 * Starts dragging the long-pressed cell as a floating image; returns false
	 * so the long click is not consumed.
	 */
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		DragState.dragMode = true;// 切换到拖动模式
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		grid.touchDownX = x; // 负责记录
		grid.touchDownY = y; // 负责记录
		grid.fromPosition = grid.toPosition = position;
		DragState.itemIndex = grid.toPosition;
		// 空判断
		LauncherItem item = ((LauncherItem) ((ArrayList) DragState.items.get(DragState.pageIndex)).get(DragState.itemIndex));
		if (item.getTitle() != null && grid.fromPosition != AdapterView.INVALID_POSITION) {
			DragGrid.draggedCell = (ViewGroup) grid.getChildAt(grid.fromPosition - grid.getFirstVisiblePosition());
			DragGrid.draggedCell.destroyDrawingCache();// 清除旧的绘图缓存
			DragGrid.draggedCell.setDrawingCacheEnabled(true);
			DragGrid.draggedCell.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
			DragGrid.draggedCell.destroyDrawingCache();
			DragGrid.draggedCell.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(DragGrid.draggedCell.getDrawingCache());
			// The snapshot is cropped by 15 px on its right side before use.
			Bitmap mybitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth() - 15, bm.getHeight());
			grid.windowManager = (WindowManager) grid.getContext().getSystemService(Context.WINDOW_SERVICE);
			// The real cell is set GONE while its copy floats above the grid.
			DragGrid.draggedCell.setVisibility(View.GONE);
			// Any overlay left from an earlier drag is removed so that only one is attached.
			grid.removeDragView();
			grid.dragParams = new WindowManager.LayoutParams();
			grid.dragParams.gravity = Gravity.TOP | Gravity.LEFT;
			// Uses the same +28 px and +20dp offsets as DragGrid's move handler, so the first move
			// lands on this spot.
			grid.dragParams.x = DragGrid.draggedCell.getLeft() + 28;// 间隔
			grid.dragParams.y = DragGrid.draggedCell.getTop() + (int) (DragState.density * 20);
			grid.dragParams.alpha = 0.7f; 
			grid.dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 宽高
			grid.dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;// 宽高
			grid.dragView = new ImageView(grid.getContext());
			grid.dragView.setImageBitmap(mybitmap);
			grid.windowManager.addView(grid.dragView, grid.dragParams);
		}
		return false;
	}
}
