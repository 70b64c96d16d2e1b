/*
 * Implements all three gallery source interfaces. Each call becomes a request object, which
 * runTask sends as a SOAP call through the shared NetworkClient; the result is then read back from
 * that same object. runTask waits for the reply before returning. On failure it posts a toast
 * through the held Activity with runOnUiThread and returns the request unparsed.
 */
package com.drabera.gallery.repository;

import android.app.Activity;
import android.graphics.Bitmap;

import com.common.hna.net.RequestException;
import com.common.hna.network.NetworkClient;
import com.drabera.gallery.model.Photo;
import com.drabera.gallery.model.Request;
import com.drabera.gallery.request.AlbumListRequest;
import com.drabera.gallery.request.AlbumPhotoListRequest;
import com.drabera.gallery.request.CommentListRequest;
import com.drabera.gallery.request.CreateAlbumRequest;
import com.drabera.gallery.request.DeletePhotoRequest;
import com.drabera.gallery.request.MyAlbumListRequest;
import com.drabera.gallery.request.PhotoInfoRequest;
import com.drabera.gallery.request.PhotoListRequest;
import com.drabera.gallery.request.PhotoListType;
import com.drabera.gallery.request.PraisePhotoRequest;
import com.drabera.gallery.request.ReviewPhotoRequest;
import com.drabera.gallery.request.UploadPhotosRequest;
import com.drabera.lib.image.BitmapDecoder;
import com.drabera.weibo.api2.BaseRequest;
import com.drabera.weibo.helper.BitmapUtils;
import com.drabera.zhidao.service.ServiceException;

import java.io.File;
import java.util.List;

final class GalleryRepository implements ImageSource, AlbumSource,
		ImageListSource {
	/**
	 * Passed to every request constructor and used to post toasts. It is package-private so
	 * ToastRunnable can read it.
	 */
	Activity activity;

	GalleryRepository(Activity activity) {
		this.activity = activity;
	}

	// 发送请求并把响应交给请求对象解析，出错时提示
	private BaseRequest runTask(BaseRequest request) {
		try {
			// Both the network call and the request's own parseResponse can throw into the catches
			// below. Either way, the same request object is returned.
			request.parseResponse(NetworkClient.getInstance().requestSoap(
					request.getSoapAction(), request.getMessage()));
		} catch (RequestException e) {
			this.showToast(e.toString());
		} catch (ServiceException e) {
			this.showToast(e.getMessage());
		}

		// After a failure the request comes back unparsed, so getAlbums, buildResult and the other
		// getters see only what the constructor set.
		return request;
	}

	private void showToast(String paramString) {
		this.activity.runOnUiThread(new ToastRunnable(this, paramString));
	}

	public final Request createAlbum(String albumName) {
		return ((CreateAlbumRequest) runTask(new CreateAlbumRequest(
				this.activity, albumName))).buildResult();
	}

	public final Request uploadPhoto(String albumId, String albumPath) {
		String base64 = null;
		String name;
		// Keeps only the file name: for "/sdcard/DCIM/a.jpg" the result is "a.jpg". With no
		// separator, the whole path is the name.
		int i = albumPath.lastIndexOf(File.separatorChar);
		if (i != -1) {
			name = albumPath.substring(i + 1);
		} else {
			name = albumPath;
		}
		Activity localActivity = this.activity;
		// If decoding returns null, base64 stays null and the upload is still sent with no image
		// data.
		Bitmap bitmap = BitmapDecoder.decodeFile(albumPath, 960, 1280, null);
		if (bitmap != null) {
			base64 = BitmapUtils.bitmapToBase64(bitmap, 90);
			// Recycled right after encoding to free its pixel memory; the bitmap must not be used
			// after this.
			bitmap.recycle();
		}
		// The file name fills both name arguments of the request.
		return ((UploadPhotosRequest) runTask(new UploadPhotosRequest(
				localActivity, albumId, name, name, base64))).buildResult();
	}

	public final Request uploadPhotoData(String paramString1,
			String paramString2, String paramString3) {
		// Same request as uploadPhoto but with caller-supplied encoded data; the second parameter
		// fills both name arguments.
		return ((UploadPhotosRequest) runTask(new UploadPhotosRequest(
				this.activity, paramString1, paramString2, paramString2,
				paramString3))).buildResult();
	}

	public final List getMyAlbums() {
		return ((MyAlbumListRequest) runTask(new MyAlbumListRequest(
				this.activity))).getAlbums();
	}

	public final List getAlbums(int paramInt) {
		return ((AlbumListRequest) runTask(new AlbumListRequest(
				this.activity, paramInt))).getAlbums();
	}

	public final List getComments(String paramString, int paramInt) {
		return ((CommentListRequest) runTask(new CommentListRequest(
				this.activity, paramString, paramInt))).getComments();
	}

	public final Request reviewPhoto(String paramString1, String paramString2) {
		return ((ReviewPhotoRequest) runTask(new ReviewPhotoRequest(
				this.activity, paramString1, paramString2))).buildResult();
	}

	public final boolean praisePhoto(String paramString) {
		// Returns what isSuccess reports on the request, parsed or not.
		return ((PraisePhotoRequest) runTask(new PraisePhotoRequest(
				this.activity, paramString))).isSuccess();
	}

	public final List getLatestPhotos(int paramInt) {
		// The latest and hot lists share PhotoListRequest and differ only in the PhotoListType
		// passed.
		return ((PhotoListRequest) runTask(new PhotoListRequest(
				this.activity, PhotoListType.Latest, paramInt)))
				.getPhotos();
	}

	public final List getAlbumPhotos(String paramString, int paramInt) {
		return ((AlbumPhotoListRequest) runTask(new AlbumPhotoListRequest(
				this.activity, paramString, paramInt))).getPhotos();
	}

	public final Request deletePhoto(String paramString) {
		return ((DeletePhotoRequest) runTask(new DeletePhotoRequest(
				this.activity, paramString)))
				.buildResult();
	}

	public final List getHotPhotos(int paramInt) {
		return ((PhotoListRequest) runTask(new PhotoListRequest(
				this.activity, PhotoListType.Hotest, paramInt)))
				.getPhotos();
	}

	public final Photo getPhotoInfo(String paramString) {
		return ((PhotoInfoRequest) runTask(new PhotoInfoRequest(
				this.activity, paramString))).getPhotoInfo();
	}
}
