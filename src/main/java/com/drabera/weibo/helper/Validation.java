package com.drabera.weibo.helper;

import com.drabera.weibo.javabean.WeiboBean;

public final class Validation {
	/**
	 * Null, empty and whitespace-only strings all count as blank.
	 */
	public static final boolean isBlank(String s)
	{
		if(s == null || s.trim().equals(""))
		{
			return true;
		}
		return false;
	}

	/**
	 * The match ignores case, and a null isForward counts as false. item itself must not be null.
	 */
	public static boolean hasTrueFlag(WeiboBean item) {
		if (item.isForward != null) {
			if (item.isForward.equalsIgnoreCase("true")) {
				return true;
			}
		}
		return false;
	}
}
