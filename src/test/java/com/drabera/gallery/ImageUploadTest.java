/*
 * Tests of the upload screen. They write JPEG files to external storage and register them in the
 * media store with a taken time. They then open the upload screen from the gallery or an album
 * menu, pick or take photos, and check the album records in GalleryRoutes. jpeg writes a
 * solid-colour image of a chosen size, so the width stored on the route side tells which file
 * arrived. The third test covers an account without albums: an album must be created through
 * dialogs before anything can be uploaded, and a duplicate name is refused by the server.
 */
package com.drabera.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.drabera.weibo.Host;
import com.drabera.weibo.MediaStoreStandIn;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.GalleryRoutes;

/** 上传：从图库选图或拍照，传到选中的相册；没有相册时新建 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest
{
	@Test
	public void pickedPhotosUploadIntoChosenAlbumThenItOpens() throws Exception
	{
		MediaStoreStandIn.install();
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Taken times 1000, 2000 and 3000; only the two DCIM files are expected in the grid, with
		// IMG_2, taken later, first.
		media(jpeg(new File(dcim, "Camera/IMG_1.jpg"), 80, 60), 1000);
		media(jpeg(new File(dcim, "Camera/IMG_2.jpg"), 60, 80), 2000);
		media(jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shot.jpg"), 40, 40), 3000);

		GalleryActivity gallery = GalleryDriver.gallery("zhangsan");
		// The first page is awaited before the menu click so the gallery has finished loading.
		GalleryListTest.loaded(gallery, 10);
		shadowOf(gallery).clickMenuItem(R.id.mi_upload_image_pick);
		final ImageUploadActivity upload = (ImageUploadActivity) Host.follow(3000);
		// 相册下拉框是我的相册，选中第一个；图库只列 DCIM 下的图片，新的在前
		final GridView grid = (GridView) upload.findViewById(R.id.gridview);
		GalleryDriver.await("albums and pictures", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// album is set once the spinner of own albums has loaded; two grid cells means the
				// Pictures file was left out.
				return upload.album != null && grid.getChildCount() == 2;
			}
		});
		assertEquals("出差", upload.album.getName());
		// The title counts selected over available pictures: 0 of 2 before any click, 2 of 2 after
		// both.
		assertEquals("上传图片(0/2)", upload.getTitle().toString());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("上传图片(2/2)", upload.getTitle().toString());

		upload.findViewById(R.id.button_image_upload).performClick();
		// The upload shows a progress dialog; the wait ends when its progress reaches 2 and its
		// title switches to the done text.
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		GalleryDriver.await("upload done", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return progress.getProgress() == 2 && upload.getString(R.string.gallery_upload_done).equals(
						String.valueOf(shadowOf(progress).getTitle()));
			}
		});
		GalleryRoutes.Album album = GalleryRoutes.albumNamed("10001", "出差");
		// The album had 3 photos, and two uploads make 5 in selection order: IMG_2 (grid position
		// 0) at index 3, then IMG_1 at index 4, whose width 80 matches its 80x60 file.
		assertEquals(5, album.photos.size());
		assertEquals("IMG_2.jpg", ((GalleryRoutes.Photo) album.photos.get(3)).name);
		assertEquals(80, ((GalleryRoutes.Photo) album.photos.get(4)).width);
		// The selection is cleared after upload, so the count is back to 0 of 2.
		assertEquals("上传图片(0/2)", upload.getTitle().toString());

		// 确定：关闭上传页，打开目标相册，新图由文件服务取回
		progress.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.idle(0);
		assertTrue(upload.isFinishing());
		// The upload screen reports RESULT_OK before the album screen appears.
		assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
		AlbumImageActivity opened = (AlbumImageActivity) Host.follow(3000);
		assertEquals("出差", opened.getTitle().toString());
		ImageListFragment list = GalleryListTest.loaded(opened, 5);
		// The album lists newest first, so IMG_1, uploaded last, leads and IMG_2 follows.
		assertEquals(Arrays.asList("IMG_1.jpg", "IMG_2.jpg"), GalleryListTest.names(list).subList(0, 2));
		final ImageView thumb = (ImageView) GalleryDriver.cell(list.listView, 0).findViewById(R.id.imageview_thumb);
		GalleryDriver.await("uploaded thumbnail", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// Width 80 matches IMG_1's file, so this thumbnail is the uploaded image served
				// back.
				return thumb.getDrawable() != null && thumb.getDrawable().getIntrinsicWidth() == 80;
			}
		});
	}

	@Test
	public void cameraPhotoUploadsIntoTheOpenAlbumWhichReloads() throws Exception
	{
		MediaStoreStandIn.install();
		GalleryActivity gallery = GalleryDriver.gallery("zhangsan");
		GalleryListTest.arc(gallery, R.id.gallery_my_albums);
		GalleryDriver.cell(GalleryListTest.albums(gallery, 2).listView, 0).performClick();
		AlbumImageActivity album = (AlbumImageActivity) Host.follow(3000);
		GalleryListTest.loaded(album, 3);
		shadowOf(album).clickMenuItem(R.id.mi_upload_image_take);
		// The intent that started the upload screen is kept so its result can be handed to the
		// album screen later.
		Intent uploadIntent = shadowOf(album).peekNextStartedActivity();
		final ImageUploadActivity upload = (ImageUploadActivity) Host.follow(3000);

		// 相机：应用给出 DCIM/Camera 下的输出文件（系统经媒体库转为 content 地址）；由测试代替相机写入照片并返回
		ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		String path = MediaStoreStandIn.path((Uri) camera.intent.getParcelableExtra("output"));
		assertTrue(path.endsWith(".jpg") && path.contains("/DCIM/Camera/PICK_"));
		// 120x90 so the uploaded record can be told apart below by width 120.
		jpeg(new File(path), 120, 90);
		shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The preview drawable is already set when the result arrives, before any waiting.
		assertNotNull(((ImageView) upload.findViewById(R.id.gallery_imageview)).getDrawable());
		GalleryDriver.await("album of the screen", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return upload.album != null;
			}
		});
		assertEquals("出差", upload.album.getName());

		upload.findViewById(R.id.button_image_upload).performClick();
		// A single taken photo ends with a success toast and finishes the upload screen.
		GalleryDriver.await("upload toast", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return "上传成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(upload.isFinishing());
		List photos = GalleryRoutes.albumNamed("10001", "出差").photos;
		// The new photo is the last record of the album and keeps the PICK_ file name.
		GalleryRoutes.Photo taken = (GalleryRoutes.Photo) photos.get(photos.size() - 1);
		assertTrue(taken.name.startsWith("PICK_") && taken.name.endsWith(".jpg"));
		assertEquals(120, taken.width);
		// 同一个相册：不再打开新页；宿主把结果交回相册页，列表重新加载
		assertEquals(null, Host.follow(500));
		// The result is delivered by hand with the saved intent; the album then reloads to 4 with
		// the taken photo first.
		shadowOf(album).receiveResult(uploadIntent, shadowOf(upload).getResultCode(), null);
		assertEquals("PICK_", GalleryListTest.names(GalleryListTest.loaded(album, 4)).get(0).substring(0, 5));
	}

	@Test
	public void withoutAlbumUploadOffersNewAlbumAndDuplicateNameShowsServerMessage() throws Exception
	{
		GalleryActivity gallery = GalleryDriver.gallery("zhaoliu");
		GalleryListTest.loaded(gallery, 10);
		shadowOf(gallery).clickMenuItem(R.id.mi_upload_image_pick);
		final ImageUploadActivity upload = (ImageUploadActivity) Host.follow(3000);
		// Settling lets the album query finish before the spinner is checked.
		Steps.settle(500);
		// This account has no albums, so the spinner is empty.
		assertEquals(0, ((Spinner) upload.findViewById(R.id.spinner_album_select)).getCount());

		// 没有相册：提示，确定后是新建相册框；空名称不提交
		upload.findViewById(R.id.button_image_upload).performClick();
		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("未选择相册，是否新建？", shadowOf(notice).getMessage().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		AlertDialog create = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("新建相册", shadowOf(create).getTitle().toString());
		int creates = backend.Gateway.received("BL_CreateAlbum").size();
		// An empty name gives a toast and sends no create request, as the unchanged BL_CreateAlbum
		// count shows.
		create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
		assertEquals(creates, backend.Gateway.received("BL_CreateAlbum").size());

		// 再来：输入名称，建好后下拉框重新加载并选中它
		upload.findViewById(R.id.button_image_upload).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		// Once created, the spinner reloads and selects the new album, which sets upload.album.
		newAlbum("生活");
		GalleryDriver.await("new album chosen", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return upload.album != null;
			}
		});
		assertEquals("生活", upload.album.getName());
		assertNotNull(GalleryRoutes.albumNamed("10004", "生活"));
		// 有相册但没选图片
		upload.findViewById(R.id.button_image_upload).performClick();
		// With an album but no picture chosen, a different toast appears and nothing is uploaded.
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		// Finishing the upload screen returns to the gallery for the album-list part.
		upload.finish();

		// 我的相册里的“新建相册”格：同名由服务端拒绝并提示它的话；新名称建好后列表重新加载
		GalleryListTest.arc(gallery, R.id.gallery_my_albums);
		final AlbumListFragment mine = GalleryListTest.albums(gallery, 2);
		// Cell 1 is the trailing create-album cell after the one album.
		GalleryDriver.cell(mine.listView, 1).performClick();
		// The same name as the album just created, so the server refuses it; the toast carries the
		// server's message and the list stays at 2.
		newAlbum("生活");
		GalleryDriver.await("server message", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return "相册“生活”已存在".equals(ShadowToast.getTextOfLatestToast()) && mine.adapter.getCount() == 2;
			}
		});
		GalleryDriver.cell(mine.listView, 1).performClick();
		newAlbum("旅行");
		GalleryDriver.await("reloaded albums", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return mine.adapter.getCount() == 3;
			}
		});
		// The new album is listed first, making 3 cells with the older album and the create cell.
		assertEquals("旅行", ((com.drabera.gallery.model.Album) mine.adapter.getItem(0)).getName());
	}

	/** 在新建相册框里输入名称并确定 */
	private static void newAlbum(String name) throws Exception
	{
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
	}

	/** 把图片文件登记到媒体库 */
	private static void media(File file, long taken)
	{
		ContentValues values = new ContentValues();
		// _data and datetaken are the media store's file path and date-taken columns; datetaken
		// sets the newest-first order in the grid.
		values.put("_data", file.getPath());
		values.put("datetaken", Long.valueOf(taken));
		Host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** 写一张 w x h 的 JPEG */
	private static File jpeg(File file, int w, int h) throws Exception
	{
		// The DCIM/Camera and Pictures folders may not exist yet, so they are created first.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Only the pixel size is checked later; the colour is arbitrary.
		bitmap(w, h).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	private static Bitmap bitmap(int w, int h)
	{
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		return bitmap;
	}
}
