/*
 * Album creation, photo upload from a file path or from already encoded data, and album listing.
 * RepositoryFactory returns a GalleryRepository for this interface.
 */
package com.drabera.gallery.repository;

import com.drabera.gallery.model.Request;

import java.util.List;

public interface ImageSource {

	/**
	 * 创建相册
	 */
	public Request createAlbum(String name);

	/**
	 * 上传图片
	 */
	public Request uploadPhoto(String albumId, String path);

	/**
	 * 上传图片的二进制数据
	 */
	public Request uploadPhotoData(String albumId, String photoName, String data);

	/**
	 * 我的相册
	 */
	public List getMyAlbums();

	/**
	 * 相册列表
	 */
	public List getAlbums(int paramInt);

}
