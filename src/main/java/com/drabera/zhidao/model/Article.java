/*
 * Question item built on BaseItem that adds a headline, a summary, reply, view and share counters,
 * and hidden, pinned and locked flags. Counters start at zero and flags at false until their
 * setters run.
 */
package com.drabera.zhidao.model;

public final class Article extends BaseItem {

	/**
	 * Kept apart from the inherited title, so setting one leaves the other unchanged.
	 */
	private String headline;
	
	private String summary;

	private int replyCount;

	private int viewCount;

	private int shareCount;

	private boolean hidden;

	private boolean pinned;

	private boolean locked;

	public final String getHeadline() {
		return headline;
	}

	public final void setViewCount(final int viewCount) {
		this.viewCount = viewCount;
	}

	public final void setHeadline(final String headline) {
		this.headline = headline;
	}

	public final void setPinned(final boolean pinned) {
		this.pinned = pinned;
	}

	public final int getViewCount() {
		return viewCount;
	}

	public final void setHidden(final boolean hidden) {
		this.hidden = hidden;
	}

	public final void setShareCount(final int shareCount) {
		this.shareCount = shareCount;
	}

	public final int getReplyCount() {
		return replyCount;
	}

	public final void setReplyCount(final int replyCount) {
		this.replyCount = replyCount;
	}

	public final void setLocked(final boolean locked) {
		this.locked = locked;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final String getSummary() {
		return summary;
	}

}
