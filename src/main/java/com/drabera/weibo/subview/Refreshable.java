package com.drabera.weibo.subview;

/**
 * Told when a TouchImageView is tapped.
 */
public abstract interface Refreshable{
	public abstract void onRefresh();
}
