/*
 * Serializable record of one photo as shown in the gallery: identifiers and URLs, title and text,
 * ranking positions, sizes of the full image and the thumbnail, like and comment counts, and an
 * embedded owner and album. The nested Owner and Album are created with the photo and never
 * replaced, so code that fills a Photo writes through getOwner() and getAlbum() instead of setting
 * new objects.
 */
package com.drabera.gallery.model;

import java.io.Serializable;
import java.util.Date;

public final class Photo implements Serializable {
	private String id;
	private String path;
	private String thumbUrl;
	private String imageUrl;
	private String title;
	private String description;
	/**
	 * Both ranks start at -1, so a -1 from getRank or getHotRank means the setter never ran or was
	 * given -1.
	 */
	private int rank = -1;
	private int hotRank = -1;
	private int width;
	private int height;
	private int thumbWidth;
	private int thumbHeight;
	private int likes;
	private int comments;
	private Date createdAt;// 发送日期
	/**
	 * Final, so getOwner returns this same object every time and callers change it rather than
	 * swap it. The album field works the same way.
	 */
	private final Owner owner = new Owner();// 拥有者信息
	private final Album album = new Album();// 当前相册对象

	public final String getId() {
		return id;
	}

	public final void setId(String paramString) {
		id = paramString;
	}

	public final void setThumbWidth(int paramInt) {
		thumbWidth = paramInt;
	}

	public final void setThumbHeight(int paramInt) {
		thumbHeight = paramInt;
	}

	public final String getTitle() {
		return title;
	}

	public final void setRank(int paramInt) {
		rank = paramInt;
	}

	public final void setTitle(String paramString) {
		title = paramString;
	}

	public final void setCreatedAt(Date paramDate) {
		createdAt = paramDate;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setHotRank(int paramInt) {
		hotRank = paramInt;
	}

	public final void setImageUrl(String paramString) {
		imageUrl = paramString;
	}

	public final String getPath() {
		return path;
	}

	public final void setLikes(int paramInt) {
		likes = paramInt;
	}

	public final void setPath(String paramString) {
		path = paramString;
	}

	public final String getDescription() {
		return description;
	}

	public final void setWidth(int paramInt) {
		width = paramInt;
	}

	public final void setDescription(String paramString) {
		description = paramString;
	}

	public final int getRank() {
		return rank;
	}

	public final void setHeight(int paramInt) {
		height = paramInt;
	}

	public final void setThumbUrl(String paramString) {
		thumbUrl = paramString;
	}

	public final int getHotRank() {
		return hotRank;
	}

	public final void setComments(int paramInt) {
		comments = paramInt;
	}

	public final int getLikes() {
		return likes;
	}

	public final Date getCreatedAt() {
		return createdAt;
	}

	public final Owner getOwner() {
		return owner;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final Album getAlbum() {
		return album;
	}

	public final int getComments() {
		return comments;
	}

	public final String getThumbUrl() {
		return thumbUrl;
	}
}
