/*
 * End-to-end tests of the gallery home screen. Each test logs in, opens the gallery and drives the
 * fan menu, list cells and action mode. It then checks the widgets, the request parameters the
 * Gateway recorded, and the album and photo records in GalleryRoutes. The static helpers at the
 * end (arc, loaded, awaitCount, albums, names) are reused by the upload and viewer tests, so their
 * wait conditions set the timing there too. Lists are compared by name: names maps each adapter id
 * back to its route record.
 */
package com.drabera.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.gallery.widget.ArcMenu;
import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Gateway;
import backend.GalleryRoutes;

/** 相册首页：最新/热门图片与加载更多、扇形菜单、热门相册与我的相册、相册图片、选择删除 */
@RunWith(RobolectricTestRunner.class)
public class GalleryListTest
{
	@Test
	public void homeTileShowsLatestPhotosLoadsMoreAndFanMenuSwitchesToHot() throws Exception
	{
		GalleryActivity gallery = GalleryDriver.gallery("zhangsan");
		assertEquals("最新图片", gallery.getTitle().toString());
		// The item is built by onCreateOptionsMenu; it is hidden here and in another user's album,
		// and shown in the user's own album.
		assertFalse(menu(gallery).findItem(R.id.mi_selection_mode).isVisible());
		// Ten items is the first page; after the next page the list holds 14.
		ImageListFragment latest = loaded(gallery, 10);
		assertEquals(Arrays.asList("返程.jpg", "合影.jpg", "日出.jpg", "篝火.jpg", "山顶.jpg", "海边.jpg", "全家福.jpg",
				"灯笼.jpg", "节目.jpg", "抽奖.jpg"), names(latest));
		// 缩略图由文件服务取回显示
		final ImageView thumb = (ImageView) GalleryDriver.cell(latest.listView, 0).findViewById(R.id.imageview_thumb);
		// The expected width comes from the route record for item 0, so the wait passes only once
		// the decoded drawable has that photo's thumbnail width.
		final int width = GalleryRoutes.photo(latest.adapter.getImage(0).getId()).thumbWidth;
		GalleryDriver.await("thumbnail", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return thumb.getDrawable() != null && thumb.getDrawable().getIntrinsicWidth() == width;
			}
		});

		// 滚到底：加载下一页（PageIndex 1），再到底时没有更多
		GalleryDriver.cell(latest.listView, 9);
		awaitCount(latest, 14);
		assertEquals(Arrays.asList("舞台.jpg", "夜景.jpg", "酒店.jpg", "机场.jpg"), names(latest).subList(10, 14));
		// last takes the newest recorded request, so this checks the page just loaded rather than
		// the first one.
		Map last = last(Gateway.received("BL_GetPhotoList"));
		assertEquals("1", last.get("PageIndex"));
		assertEquals("最新", last.get("Type"));

		// 扇形菜单：中心按钮展开，点“热门图片”
		arc(gallery, R.id.gallery_hotest_images);
		assertEquals("热门图片", gallery.getTitle().toString());
		ImageListFragment hot = loaded(gallery, 10);
		assertEquals(Arrays.asList("全家福.jpg", "山顶.jpg", "舞台.jpg", "海边.jpg", "日出.jpg"), names(hot).subList(0, 5));
		// The hot list is requested with a different Type than the latest list.
		assertEquals("推荐", last(Gateway.received("BL_GetPhotoList")).get("Type"));
		arc(gallery, R.id.gallery_latest_images);
		assertEquals("最新图片", gallery.getTitle().toString());
		// Switching back starts again from the first page, so the newest photo is at position 0.
		assertEquals("返程.jpg", names(loaded(gallery, 10)).get(0));
	}

	@Test
	public void hotAlbumsMyAlbumsAndAnAlbumsPhotos() throws Exception
	{
		GalleryActivity gallery = GalleryDriver.gallery("zhangsan");
		arc(gallery, R.id.gallery_hotest_albums);
		assertEquals("热门相册", gallery.getTitle().toString());
		AlbumListFragment hot = albums(gallery, 3);
		// Cell titles show the album name followed by its photo count in parentheses.
		assertEquals(Arrays.asList("团建活动(6)", "年会(5)", "出差(3)"), titles(hot));

		// 别人的相册：打开后是它的图片，没有“管理”
		GalleryDriver.cell(hot.listView, 0).performClick();
		AlbumImageActivity album = (AlbumImageActivity) Host.follow(3000);
		assertEquals("团建活动", album.getTitle().toString());
		assertEquals(Arrays.asList("返程.jpg", "合影.jpg", "日出.jpg", "篝火.jpg", "山顶.jpg", "海边.jpg"), names(loaded(album, 6)));
		assertFalse(menu(album).findItem(R.id.mi_selection_mode).isVisible());
		// In another user's album the fan menu is GONE as well as the manage item hidden.
		assertEquals(View.GONE, album.findViewById(R.id.arcmenu).getVisibility());

		// 我的相册：全部一次取回，最后是“新建相册”格
		arc(gallery, R.id.gallery_my_albums);
		assertEquals("我的相册", gallery.getTitle().toString());
		AlbumListFragment mine = albums(gallery, 2);
		assertEquals(Arrays.asList("出差(3)"), titles(mine));
		// Count 2 is one album plus a trailing create-album cell of view type 1, which titles
		// leaves out.
		assertEquals(1, mine.adapter.getItemViewType(1));
		// PageCount is Integer.MAX_VALUE as text, so all albums come back in one request.
		assertEquals("2147483647", last(Gateway.received("BL_GetMyAlbumList")).get("PageCount"));
		GalleryDriver.cell(mine.listView, 0).performClick();
		AlbumImageActivity own = (AlbumImageActivity) Host.follow(3000);
		assertEquals(Arrays.asList("夜景.jpg", "酒店.jpg", "机场.jpg"), names(loaded(own, 3)));
		assertTrue(menu(own).findItem(R.id.mi_selection_mode).isVisible());
	}

	@Test
	public void selectAndDeletePhotosInOwnAlbumAsksThenReloads() throws Exception
	{
		GalleryActivity gallery = GalleryDriver.gallery("zhangsan");
		arc(gallery, R.id.gallery_my_albums);
		GalleryDriver.cell(albums(gallery, 2).listView, 0).performClick();
		AlbumImageActivity album = (AlbumImageActivity) Host.follow(3000);
		ImageListFragment list = loaded(album, 3);

		// 管理：进入选择模式，点选两张（再点一次取消）
		shadowOf(album).clickMenuItem(R.id.mi_selection_mode);
		// Entering selection mode starts an action mode, whose menu holds the delete item used
		// below.
		assertTrue(list.actionMode != null);
		View first = GalleryDriver.cell(list.listView, 0);
		// Three clicks on the same cell: select, deselect (checked through the indicator), select
		// again.
		first.performClick();
		first.performClick();
		assertFalse(first.findViewById(R.id.select_indicator).isSelected());
		first.performClick();
		GalleryDriver.cell(list.listView, 2).performClick();
		// Cells 0 and 2 are selected, giving 2.
		assertEquals(2, list.selectedItems.size());
		assertTrue(first.findViewById(R.id.select_indicator).isSelected());

		// 删除：先确认；取消时什么也不删
		Menu actions = list.actionMode.getMenu();
		((MenuBuilder) actions).performItemAction(actions.findItem(R.id.mi_delete), 0);
		// The confirm dialog is the newest AlertDialog the shadow has seen.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(album.getString(R.string.gallery_delete_images_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After cancel the album still has its three photos on the route side.
		assertEquals(3, GalleryRoutes.albumNamed("10001", "出差").photos.size());
		// Delete requests recorded so far, so the last check counts only this test's two.
		int deletes = Gateway.received("BL_DeletePhoto").size();
		((MenuBuilder) actions).performItemAction(actions.findItem(R.id.mi_delete), 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// 进度框，删完后退出选择模式并重新加载
		final ImageListFragment f = list;
		GalleryDriver.await("reload", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// Both effects of a finished delete: the action mode closed and the list reloaded
				// with the one photo left (3 - 2 = 1).
				return f.actionMode == null && f.adapter.getCount() == 1;
			}
		});
		// The progress dialog is still the latest dialog; its progress equals the number deleted,
		// and it is closed by now.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, progress.getProgress());
		assertEquals(album.getString(R.string.gallery_delete_done), shadowOf(progress).getTitle().toString());
		assertFalse(progress.isShowing());
		assertEquals(Arrays.asList("酒店.jpg"), names(list));
		assertEquals(1, GalleryRoutes.albumNamed("10001", "出差").photos.size());
		assertEquals(deletes + 2, Gateway.received("BL_DeletePhoto").size());
		assertEquals(0, list.selectedItems.size());
		// After a delete, the album screen's result is RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
	}

	/** 点扇形菜单的中心按钮展开，再点某一项（回调在 200 毫秒后） */
	static void arc(GalleryActivity gallery, int itemId) throws Exception
	{
		ArcMenu menu = (ArcMenu) gallery.findViewById(R.id.arcmenu);
		final View item = menu.findViewById(itemId);
		// The last child of the ArcMenu is the centre button; items become VISIBLE only once it
		// has expanded.
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		GalleryDriver.await("arc menu open", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return item.getVisibility() == View.VISIBLE;
			}
		});
		item.performClick();
		// Settling for 300 covers the 200 ms delay before the item callback.
		Steps.settle(300);
	}

	/** 当前的图片列表，等它加载到 count 张 */
	static ImageListFragment loaded(android.support.v4.app.FragmentActivity activity, int count) throws Exception
	{
		final android.support.v4.app.FragmentActivity a = activity;
		GalleryDriver.await("image list", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// The container's fragment is replaced on each category switch, so the type is
				// awaited before the cast.
				return GalleryDriver.fragment(a, R.id.image_list_container) instanceof ImageListFragment;
			}
		});
		ImageListFragment f = (ImageListFragment) GalleryDriver.fragment(activity, R.id.image_list_container);
		awaitCount(f, count);
		return f;
	}

	static void awaitCount(final ImageListFragment f, final int count) throws Exception
	{
		GalleryDriver.await("image count " + count, new Callable<Boolean>()
		{
			public Boolean call()
			{
				// getChildCount > 0 ensures rows are laid out, which cell needs after this
				// returns.
				return f.adapter.getCount() == count && f.listView.getChildCount() > 0;
			}
		});
	}

	static AlbumListFragment albums(GalleryActivity gallery, final int count) throws Exception
	{
		final GalleryActivity g = gallery;
		GalleryDriver.await("album list", new Callable<Boolean>()
		{
			public Boolean call()
			{
				android.support.v4.app.Fragment f = GalleryDriver.fragment(g, R.id.image_list_container);
				// The container may still hold the previous image list when switching to albums,
				// so the type is checked before the count.
				return f instanceof AlbumListFragment && ((AlbumListFragment) f).adapter.getCount() == count
						&& ((AlbumListFragment) f).listView.getChildCount() > 0;
			}
		});
		return (AlbumListFragment) GalleryDriver.fragment(gallery, R.id.image_list_container);
	}

	/** 列表中各图片的名称（按服务端记录） */
	static List<String> names(ImageListFragment f)
	{
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < f.adapter.getCount(); i++)
		{
			// Names come from the route record by id, so the check does not depend on what the
			// cell displays.
			out.add(GalleryRoutes.photo(f.adapter.getImage(i).getId()).name);
		}
		return out;
	}

	/** 相册格子上显示的标题（不含“新建相册”格） */
	private static List<String> titles(AlbumListFragment f) throws Exception
	{
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < f.adapter.getCount(); i++)
		{
			// Only view type 0 cells are albums; each is scrolled into view because the title is
			// read from its laid-out TextView.
			if (f.adapter.getItemViewType(i) == 0)
			{
				out.add(((TextView) GalleryDriver.cell(f.listView, i).findViewById(R.id.textview_title)).getText().toString());
			}
		}
		return out;
	}

	/** 活动创建的选项菜单 */
	private static Menu menu(Activity activity)
	{
		MenuBuilder menu = new MenuBuilder(activity);
		// Only onCreateOptionsMenu runs, on a fresh MenuBuilder, so item visibility is whatever
		// that method sets.
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private static Map last(List list)
	{
		// On an empty list (no such request recorded) this throws IndexOutOfBoundsException.
		return (Map) list.get(list.size() - 1);
	}
}
