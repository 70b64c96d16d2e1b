/*
 * Static state shared by the grid, its long-press listener, the adapter and storage: screen
 * metrics, the pages of items, the current page, and the drag, page-change and highlight flags.
 * initScreenMetrics must run before any drag, since the edge and drop math uses multiples of
 * screenWidth and scales by density.
 */
package com.sylato.custom;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.ArrayList;

public final class DragState {

	public static boolean dragMode = false; // 拖动模式
	public static boolean swapping = false; // 切页进行中
	public static boolean enabled = false;
	public static int screenHeight = 0; // 屏幕高度
	public static int screenWidth = 0; // 屏幕宽度
	public static float density = 0; // 屏幕密度
	/**
	 * Each page is an ArrayList of LauncherItem, indexed by pageIndex.
	 */
	public static ArrayList items = new ArrayList(); // 用于存储所有数据，是一个 ArrayList 包含 ArrayList
	public static int pageIndex = 0; // 页面索引
	public static int pageCount = 0; // 页面数量
	public static int rowCount = 0; // 每页行数
	public static int itemIndex = -1; // 图标索引
	public static boolean highlighted = false; // 高亮状态
	public static int highlightAlpha = 180; // 高亮状态透明度
	public static int lastPosition = -1;

	/**
	 * 初始化屏幕大小与密度参数
	 */
	public static void initScreenMetrics(Activity activity) {
		// Metrics are read only while any of them is still 0, but the page index and count are
		// reset on every call.
		if (density == 0 || screenWidth == 0 || screenHeight == 0) {
			// 密度尺寸
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			density = metrics.density; // 屏幕密度
			screenHeight = metrics.heightPixels; // 竖屏高
			screenWidth = metrics.widthPixels; // 竖屏宽
		}
		pageIndex = 0;// 设置初始页面为0
		pageCount = 0;// 页面数量清零
	}

}
