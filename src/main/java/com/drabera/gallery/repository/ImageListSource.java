/*
 * Read and delete operations on photos: latest and hot lists, one album's photos, a single photo's
 * details, and deletion by id. RepositoryFactory supplies a GalleryRepository as the
 * implementation.
 */
package com.drabera.gallery.repository;

import com.drabera.gallery.model.Photo;
import com.drabera.gallery.model.Request;

import java.util.List;

public interface ImageListSource {


    /**
     * 最近上传列表
     */
    public List getLatestPhotos(int paramInt);

    
    /**
     * 相册图片列表
     */
    public List getAlbumPhotos(String albumId, int paramInt);

    /**
     * 删除图片
     */
    public Request deletePhoto(String photoId);

    /**
     * 最热门
     */
    public List getHotPhotos(int paramInt);

    /**
     * 图片信息
     */
    public Photo getPhotoInfo(String photoId);
}
