/*
 * Holds fixed app settings as final instance strings and builds two lookup maps from menu titles
 * to drawable resource ids. Each map pairs the title at index i with the resource at the same
 * index in a parallel array, so the order of menuTitles, itemBackgrounds and homeIcons must stay
 * aligned.
 */
package com.sylato.custom;

import com.drabera.weibo.activities.R;

import java.util.HashMap;
import java.util.Map;

public final class AppConfig {
	public final String userName = "demo_user";
	public final String password = "PASSWORD_PLACEHOLDER";
	public final String appCode = "HnairOA_V2";
	public final String appPath = "/HnairOA_V2/";
	public final String loadingPicTag = "pic-loading";
	public final String backgroundPicTag = "pic-background";
	public final String layoutRatio = "0.94";
	public final String mobileAppName = "MobileHna";
	public final String mobileAppId = "HnaMobile";
	public final String mobileOaName = "MobileOA";
	public final String fileDirName = "MobileHnaFile";
	public final String oaLowerName = "mobileoa";
	public String lastMessage = "";
	public Boolean loggedIn = true;
	private static AppConfig sharedInstance = new AppConfig();
	public final static String[] menuTitles = { "文件", "通告", "今日海航", "海航同仁",
			"海航广场", "公文流转", "海航知道", "督查系统", "海航相册", "海航汇" };
	public final static String[] menuLabels = { "文件", "通告", "今日海航", "海航同仁", "海航广场",
			"公文流转", "海航知道", "督查系统", "海航相册", "海航汇" };

	/**
	 * Parallel to menuTitles: entry i is the background for title i, so inserting or reordering a
	 * title needs the same change here.
	 */
	private static Integer[] itemBackgrounds = { R.drawable.item_bg_wenjian,
			R.drawable.item_bg_tonggao, R.drawable.item_bg_haihang,
			R.drawable.item_bg_tongren, R.drawable.item_bg_guangchang,
			R.drawable.item_bg_gongwenliuzhuan, R.drawable.zd_icon,
			R.drawable.icon_ducha, R.drawable.gallery_icon, R.drawable.hnaway };

	/**
	 * Also parallel to menuTitles; an id may repeat, as the second selector does at indexes 1 and
	 * 8, giving two titles the same icon.
	 */
	public static Integer[] homeIcons = { R.drawable.homebg_icon1_selector,
			R.drawable.homebg_icon2_selector, R.drawable.homebg_icon3_selector,
			R.drawable.homebg_icon4_selector, R.drawable.homebg_icon5_selector,
			R.drawable.homebg_icon6_selector, R.drawable.homebg_icon7_selector,
			R.drawable.homebg_icon9_selector, R.drawable.homebg_icon2_selector,
			R.drawable.homebg_icon8_selector };

	/**
	 * Returns a new raw HashMap keyed by title; the ten titles are distinct, so all ten pairs
	 * survive, and an itemBackgrounds array shorter than menuTitles would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Map buildItemIconMap() {
		Map m = new HashMap();
		String[] titles = menuTitles;
		for (int i = 0; i < titles.length; i += 1) {
			m.put(titles[i], itemBackgrounds[i]);
		}
		return m;
	}

	/**
	 * Same walk as buildItemIconMap, but each title maps to its home-screen selector, e.g. the
	 * first title to homebg_icon1_selector.
	 */
	public static Map buildHomeIconMap() {
		Map m = new HashMap();
		String[] titles = menuTitles;
		for (int i = 0; i < titles.length; i += 1) {
			m.put(titles[i], homeIcons[i]);
		}
		return m;
	}

}
