/*
 * Stores the launcher item list in SharedPreferences as one string of "id,title" pairs joined by
 * "#", and sets a version key to 1 on every write. loadItems either parses that string or, when it
 * is empty or the version is not positive, builds one item per AppConfig.menuLabels entry and
 * writes those. saveItems serializes and writes a list, reporting failure as false. The class also
 * animates a badge count and refreshes the highlight and remove-button state of grid cells.
 */
package com.sylato.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.hna.network.StringUtils;
import com.drabera.weibo.activities.R;
import com.sylato.custom.AppConfig;
import com.sylato.custom.DragGrid;
import com.sylato.custom.DragState;
import com.sylato.model.LauncherItem;

import java.util.ArrayList;

/**
 * 处理返回数据 加载 查询 存储的工具类
 */
public final class LauncherStorage {

	/**
	 * 存储当前item的各种信息
	 */
	static String savedData = "";

	/**
	 * 存储或覆盖存储新设置
	 */
	public static Boolean saveItems(Activity activity, ArrayList al) {
		// Any exception from serializing or writing, such as a list element that is not a
		// LauncherItem, is reported as false.
		try {
			writeRaw(activity, serialize(al));
		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 在AL 获取 ITEM信息 序列化
	 */
	private static String serialize(ArrayList al) {
		String output = "";
		for (int index = 0; index < al.size(); index++) {
			LauncherItem curr = (LauncherItem) al.get(index);
			// 内容空
			if (curr.getTitle() != null && !"none".equals(curr.getTitle())) {
				if (!"".equals(output)) {
					output += "#";
				}
				output += curr.getId() + "," + curr.getTitle();
			}
		}
		return output;
	}

	/**
	 * 按 AppConfig.menuLabels 生成默认的按钮
	 */
	private static ArrayList createDefaults() {
		LauncherItem currItem;
		ArrayList al = new ArrayList();
		String TITLES[] = AppConfig.menuLabels;
		for (int i = 0; i < TITLES.length; i++) {
			currItem = new LauncherItem();
			// Ids are the label indexes as strings: "0", "1" and so on.
			String id = i + "";
			currItem.setId(id);
			currItem.setTitle(TITLES[i]);
			al.add(currItem);
		}
		return al;
	}

	/**
	 * 加载设定
	 */
	public static ArrayList loadItems(Activity activity) {
		int version;
		ArrayList al = new ArrayList();
		SharedPreferences settings = activity.getSharedPreferences("LACUCHER_DATA", Context.MODE_PRIVATE);
		version = settings.getInt("LACUCHER_DATA_VERSION", 0);
		savedData = settings.getString("LACUCHER_DATA", "");
		// writeRaw only ever stores version 1, and 0 is the default when the key is absent.
		if (StringUtils.isEmpty(savedData) || version <= 0) {
			savedData = "";
			al = createDefaults();
			savedData = serialize(al);
			writeRaw(activity, savedData);
		} else {
			al = parse(savedData);
		}
		return al;

	}

	/**
	 * 解析 array数组
	 */
	private static ArrayList parse(String data) {
		// 格式：序号,标题，各项以 # 分隔
		ArrayList al = new ArrayList();
		// Each fragment gives rawInfo[0] as the id and rawInfo[1] as the title; any later fields
		// are ignored.
		String fragment[] = data.split("#");
		LauncherItem currItem;
		Boolean exsits = false;
		for (int index = 0; index < fragment.length; index++) {
			String rawInfo[] = fragment[index].split(",");
			currItem = new LauncherItem();
			currItem.setId(rawInfo[0]);
			currItem.setTitle(rawInfo[1]);
			al.add(currItem);
			if ("海航相册".equals(currItem.getTitle())) {
				exsits = true;
			}
		}
		// If no entry has that fixed title, one is appended with id 8, so it appears even when the
		// stored string lacks it.
		if (!exsits) {
			currItem = new LauncherItem();
			String mTag = "8";
			currItem.setId(mTag);
			currItem.setTitle("海航相册");
			al.add(currItem);
		}
		return al;
	}

	/**
	 * 以缩放动画将数字更新为 counter + 1
	 */
	public static void animateCount(Activity activity, final int counter, final TextView badge) {
		Animation an1 = AnimationUtils.loadAnimation(activity, R.anim.launcher_scale_in);
		an1.setAnimationListener(new BadgeAnimationListener(badge, counter, activity));
		badge.startAnimation(an1);
	}

	/**
	 * 重新存储自设置
	 */
	private static void writeRaw(Activity activity, String data) {
		SharedPreferences settings = activity.getSharedPreferences("LACUCHER_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The commit is synchronous and its result is not checked. Writing version 1 makes the
		// next loadItems parse the stored string instead of seeding defaults.
		editor.remove("LACUCHER_DATA");
		editor.putString("LACUCHER_DATA", data);
		editor.remove("LACUCHER_DATA_VERSION");
		editor.putInt("LACUCHER_DATA_VERSION", 1);
		editor.commit();
	}

	/**
	 * 刷新各页图标背景的透明度与删除按钮的可见性
	 */
	public static void refreshViews(Boolean val, Boolean highlighted, ArrayList mylist) {
		// Only children currently attached to each grid are changed. Cells built later take their
		// state from DragState.highlighted in the adapter's getView, not from val.
		for (int page = 0; page < mylist.size(); page++) {
			View currView = (View) mylist.get(page);
			if (currView instanceof DragGrid) {
				DragGrid draggable = (DragGrid) currView;
				for (int childCounter = 0; childCounter < draggable.getChildCount(); childCounter++) {
					View currChild = draggable.getChildAt(childCounter);
					if (currChild instanceof RelativeLayout) {
						// When child 0 of a cell is a LinearLayout, its background alpha marks the
						// highlight: DragState.highlightAlpha (180 unless changed) when
						// highlighted, 255 otherwise.
						View relativelayout_draggrid_item = ((RelativeLayout) currChild).getChildAt(0);
						if (relativelayout_draggrid_item instanceof LinearLayout) {
							Drawable img = relativelayout_draggrid_item.getBackground();
							if (img != null) {
								img.setAlpha(highlighted ? DragState.highlightAlpha : 255);
							}
						}

						View badge = ((RelativeLayout) currChild).getChildAt(1);
						// Child 1's tag is read as the cell's title. Cells for the first menu
						// label, "none" and "" keep their visibility, which are the same titles
						// the adapter never gives a remove button.
						String currChildTitle = badge.getTag().toString();
						if (!AppConfig.menuLabels[0].equals(currChildTitle) && currChildTitle != null
								&& !"none".equals(currChildTitle) && !"".equals(currChildTitle)) {
							badge.setVisibility(val ? View.VISIBLE : View.GONE);
						}

					}
				}
			}

		}
	}
}
