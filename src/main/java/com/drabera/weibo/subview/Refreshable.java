package com.drabera.weibo.subview;

/**
 * Implemented by views that reload their content when asked.
 */
public abstract interface Refreshable{
	public abstract void refresh();
}
