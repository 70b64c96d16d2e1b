/*
 * Serializable holder for one album's metadata. Every field is set and read through plain
 * accessors with no checks, so nulls and any int values pass through unchanged.
 */
package com.drabera.gallery.model;

import java.io.Serializable;
import java.util.Date;

public final class Album implements Serializable {
	private String id;
	private String name;
	private String cover;
	private Date date;
	private int count;
	private int visibility;
	private boolean locked;
	private int size;
	private int width;
	private int height;
	/**
	 * Shared instance built with default fields (null strings, zero counts, unlocked). Its setters
	 * are public, so writing to it changes it for every holder.
	 */
	public static final Album EMPTY = new Album();

	public final String getId() {
		return id;
	}

	public final void setCount(int paramInt) {
		count = paramInt;
	}

	public final void setId(String paramString) {
		id = paramString;
	}

	public final void setLocked(boolean paramBoolean) {
		locked = paramBoolean;
	}

	public final void setDate(Date paramDate) {
		date = paramDate;
	}

	public final String getName() {
		return name;
	}

	public final void setSize(int paramInt) {
		size = paramInt;
	}

	public final void setWidth(int paramInt) {
		width = paramInt;
	}

	public final void setHeight(int paramInt) {
		height = paramInt;
	}

	public final void setName(String paramString) {
		name = paramString;
	}

	public final String getCover() {
		return cover;
	}

	public final void setVisibility(int paramInt) {
		visibility = paramInt;
	}

	public final void setCover(String paramString) {
		cover = paramString;
	}

	public final Date getDate() {
		return date;
	}

	public final int getCount() {
		return count;
	}

	public final int getSize() {
		return size;
	}

	public final int getVisibility() {
		return visibility;
	}

	public final boolean isLocked() {
		return locked;
	}

	/**
	 * Returns the name as it is, so an album with no name set yields null.
	 */
	public final String toString() {
		return name;
	}
}
