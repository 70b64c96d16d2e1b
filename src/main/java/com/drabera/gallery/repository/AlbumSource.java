/*
 * Per-photo social actions: fetching comments, posting review text and liking. GalleryRepository
 * implements them with blocking server calls.
 */
package com.drabera.gallery.repository;

import com.drabera.gallery.model.Request;

import java.util.List;

public interface AlbumSource {

	/**
	 * 获得列表
	 */
	public List getComments(String photoId, int size);

	/**
	 * 回复图片
	 */
	public Request reviewPhoto(String photoId, String content);

	/**
	 * 赞
	 */
	public boolean praisePhoto(String photoId);

}
