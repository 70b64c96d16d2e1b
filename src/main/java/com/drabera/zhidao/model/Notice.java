/*
 * Notification item built on BaseItem that adds read and starred flags, a priority and a badge
 * count; flags start false and numbers start at zero.
 */
package com.drabera.zhidao.model;

public final class Notice extends BaseItem {

	private boolean read;

	private boolean starred;

	private int priority;

	private int badgeCount;

	public final void setBadgeCount(final int badgeCount) {
		this.badgeCount = badgeCount;
	}

	public final void setRead(final boolean read) {
		this.read = read;
	}

	public final boolean isRead() {
		return read;
	}

	public final int getBadgeCount() {
		return badgeCount;
	}

	public final void setPriority(final int priority) {
		this.priority = priority;
	}

	public final void setStarred(final boolean starred) {
		this.starred = starred;
	}

	public final boolean isStarred() {
		return starred;
	}

}
