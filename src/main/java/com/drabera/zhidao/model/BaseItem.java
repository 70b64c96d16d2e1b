/*
 * Shared base for content items: title, creation time, owner, image URLs and a deleted flag, with
 * getters that supply defaults when values are missing.
 */
package com.drabera.zhidao.model;

import java.io.Serializable;
import java.util.Date;

public class BaseItem implements Serializable {

	private String title;

	private Date createdAt;

	private Account owner;

	private String imageUrl;

	private String thumbnailUrl;

	private boolean deleted;

	public final void setCreatedAt(final Date creatAt) {
		createdAt = creatAt;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setThumbnailUrl(final String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public final void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	public final String getTitle() {
		return title;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	/**
	 * An unset time yields the current moment as a new Date on each call, and it is not stored, so
	 * two calls can return different times.
	 */
	public final Date getCreatedAt() {
		return createdAt == null ? new Date() : createdAt;
	}

	public final Account getOwner() {
		if (owner == null) {
			owner = new Account();
		}
		return owner;
	}

	public final boolean isDeleted() {
		return deleted;
	}

	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * Removes every "_small" from the thumbnail URL, so "a_small.jpg" gives "a.jpg"; a null
	 * thumbnail gives null.
	 */
	public final String getOriginalImageUrl() {
		return thumbnailUrl == null ? null : thumbnailUrl.replace("_small", "");
	}

}
