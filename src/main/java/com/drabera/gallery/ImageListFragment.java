/*
 * Shows a photo list in an XListView and loads it through LoadImagesTask as soon as the fragment
 * is created, again on d(), and after an upload screen returns. The factory methods fix the
 * ARG_image_type argument, and onCreate reads it back, together with the album for type 2. Item
 * clicks either open ImageDetailActivity or, while actionMode is non-null, toggle entries in
 * selectedItems. The options menu starts ImageUploadActivity with request code 1 or enters
 * selection mode. ImageFetcher owns a thumbs disk cache whose use follows the onCreate, onPause,
 * onResume and onDestroy callbacks.
 */
package com.drabera.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.drabera.gallery.model.Album;
import com.drabera.gallery.model.Photo;
import com.drabera.lib.image.DiskCache;
import com.drabera.lib.image.ImageFetcher;
import com.drabera.lib.pla.ext.XListView;
import com.drabera.lib.pla.ext.c;
import com.drabera.lib.pla.internal.PLA_AdapterView;
import com.drabera.lib.pla.internal.p;
import com.drabera.weibo.activities.R;

/**
 * Photo list screen. The factory methods set imageType to 0 for newHotestInstance, 1 for
 * newInstance and 2 for newAlbumInstance.
 */
public final class ImageListFragment extends Fragment implements c,
		com.drabera.lib.pla.internal.n {

	/**
	 * Set up in onCreateView, which also registers this fragment as both listener types and
	 * attaches the adapter.
	 */
	@SuppressWarnings("rawtypes")
	protected XListView listView;
	/**
	 * Created in onCreate, before any view exists, and filled by the load tasks.
	 */
	protected ImageGridAdapter2 adapter;
	/**
	 * Maps an adjusted list position to the selected Photo. Entries are toggled in selection mode
	 * and cleared by reloadImages.
	 */
	SparseArray selectedItems;
	/**
	 * imageType keeps 0 when there are no arguments or the key is missing. selectedCount is reset
	 * to 0 by reloadImages.
	 */
	int imageType = 0, selectedCount = 0;
	/**
	 * Built in onCreate and closed in onDestroy. Between those, onPause and onResume turn early
	 * task exit on and off.
	 */
	ImageFetcher imageFetcher;
	/**
	 * Non-null only between starting selection mode from the menu and access$2200. Its value
	 * decides what an item click does.
	 */
	ActionMode actionMode;
	/**
	 * Only set for type 2. Its id is passed on to uploads.
	 */
	Album album;

	// 热门图片
	public static ImageListFragment newHotestInstance() {
		ImageListFragment localGalleryFragment = new ImageListFragment();
		Bundle localBundle = new Bundle();
		// No album argument is stored, so album stays null and uploads started from this screen
		// carry no album id.
		localBundle.putInt("ARG_image_type", 0);
		localGalleryFragment.setArguments(localBundle);
		return (localGalleryFragment);
	}

	// 获取相册指定的相册
	public static ImageListFragment newAlbumInstance(Album album) {
		ImageListFragment localGalleryFragment = new ImageListFragment();
		Bundle localBundle = new Bundle();
		// Type 2 is the only type for which onCreate reads ARG_album back.
		localBundle.putInt("ARG_image_type", 2);
		localBundle.putSerializable("ARG_album", album);
		localGalleryFragment.setArguments(localBundle);
		return (localGalleryFragment);
	}

	// 最新图片
	public static ImageListFragment newInstance() {
		ImageListFragment localGalleryFragment = new ImageListFragment();
		Bundle localBundle = new Bundle();
		localBundle.putInt("ARG_image_type", 1);
		localGalleryFragment.setArguments(localBundle);
		return (localGalleryFragment);
	}

	// 选择模式结束
	static void access$2200(ImageListFragment fragment) {
		// With actionMode null again, later clicks open the detail screen. The selection map
		// itself is left as it is here.
		fragment.actionMode = null;
	}

	// 重新加载数据
	void reloadImages() {
		// The selection and the adapter are cleared before the new load, so old positions cannot
		// point at items from the previous result.
		selectedItems.clear();
		// Items must be cleared before the task runs, or the new result would be added after the
		// old list.
		adapter.clear();
		selectedCount = 0;
		new LoadImagesTask(this).execute(new Void[0]);
	}

	// 列表项点击：普通模式打开详情，选择模式切换选中状态
	@Override
	@SuppressWarnings("unchecked")
	public void a(PLA_AdapterView paramPLA_AdapterView,
			View convertView, int position) {
		// With no action mode a click opens the detail screen. Once selection mode has started, a
		// click toggles selection instead.
		if (actionMode == null) {
			// The detail screen receives the whole item list and the adjusted index. For example,
			// if the p's a() returns 1, a click at position 3 opens item 2.
			int pos = position;
			// When the list's adapter is a p, its a() value is subtracted from position before
			// position indexes the item list.
			if (paramPLA_AdapterView.r() instanceof p) {
				pos = position
						- ((p) paramPLA_AdapterView.r())
								.a();
			}
			Intent localIntent = new Intent(getActivity(),ImageDetailActivity.class);
			localIntent.putExtra("ARG_param",
					ImageDetailFragment.buildArguments(adapter.getItems(), pos));
			startActivity(localIntent);
		} else {
			// The photo is read from the list's own adapter at the unadjusted position, before the
			// offset is removed.
			Photo localPhoto = (Photo) ((Adapter) paramPLA_AdapterView
					.r()).getItem(position);
			// The offset is removed before position becomes the map key, so a click at position 3
			// with a() returning 1 is stored under key 2, the same index the normal path uses.
			if ((paramPLA_AdapterView.r() instanceof p)) {
				position -= ((p) paramPLA_AdapterView
						.r()).a();
			}
			// Clicking an item a second time removes it from the selection and clears its
			// indicator.
			if (selectedItems.get(position) != null) {
				selectedItems.remove(position);
				convertView.findViewById(R.id.select_indicator)
						.setSelected(false);
			} else {
				// The selected Photo is kept as the value, so the selection can later be read
				// without going back to the adapter.
				selectedItems.put(position, localPhoto);
				convertView.findViewById(R.id.select_indicator)
						.setSelected(true);
			}

		}

	}

	/**
	 * Left empty: this callback triggers no action.
	 */
	@Override
	public void c() {
	}

	/**
	 * The new results are added to whatever the adapter already holds.
	 */
	@Override
	public void d() {
		// Starts another load without clearing the adapter or the selection, unlike reloadImages.
		new LoadImagesTask(this).execute(new Void[0]);
	}

	/**
	 * Both upload menu items start ImageUploadActivity with request code 1. resultCode is not
	 * checked, so any return from that screen reloads the list and marks the host activity's
	 * result as RESULT_OK.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 上传页面返回后刷新列表
		if (requestCode != 0 && requestCode == 1) {
			getActivity().setResult(Activity.RESULT_OK);
			reloadImages();
		}
	}

	@SuppressWarnings("unchecked")
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The selection map is created here because reloadImages and the click handler use it
		// without a null check.
		selectedItems = new SparseArray();
		Bundle localBundle = getArguments();
		setHasOptionsMenu(true);
		// Thumbnails are stored in a disk cache directory named thumbs.
		DiskCache localDiskCache = new DiskCache(getActivity(), "thumbs");
		// The thumbs disk cache is initialized before it is handed to the fetcher.
		localDiskCache.initialize();
		this.imageFetcher = new ImageFetcher(getActivity(), 200);
		this.imageFetcher.setLoadingImage(R.drawable.gallery_empty_photo);
		this.imageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
				localDiskCache);
		if (localBundle != null) {
			// The type is read first because it decides whether ARG_album is read at all.
			imageType = localBundle.getInt("ARG_image_type", 0);
			// album is only read for type 2 and stays null for the other types.
			if (2 == imageType) {
				album = (Album) localBundle.getSerializable("ARG_album");
			}
		}
		// The adapter must exist before the first load starts here, because onCreateView attaches
		// this same adapter later.
		adapter = new ImageGridAdapter(this);
		// The first load starts before onCreateView, so results can reach the adapter before the
		// list view is attached to it.
		new LoadImagesTask(this).execute(new Void[0]);
	}

	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(
				R.layout.gallery_fragment_image_list, paramViewGroup, false);
		// The view is looked up in the layout that was just inflated, not attached to
		// paramViewGroup yet.
		listView = ((XListView) localView.findViewById(R.id.xlistview));
		listView.g();
		listView.b(true);
		// The fragment registers itself as both listener types: clicks come back through a(), and
		// more loads come back through d().
		listView.a((c) this);
		listView.a((com.drabera.lib.pla.internal.n) this);
		listView.a(adapter);
		return localView;
	}

	/**
	 * onDestroy runs after onPause, so the cache has been flushed before it is closed.
	 */
	public void onDestroy() {
		super.onDestroy();
		// Closes the cache that was added in onCreate.
		this.imageFetcher.closeCache();
	}

	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		boolean flag = false;
		// Both upload items start the same activity with request code 1, which onActivityResult
		// matches to reload. The take item also sets ARG_is_take_image.
		if (paramMenuItem.getItemId() == R.id.mi_upload_image_pick) {
			Intent localIntent2 = new Intent(getActivity(),
					ImageUploadActivity.class);
			// The album id is sent only when this screen was built for an album.
			if (album != null) {
				localIntent2.putExtra("ARG_album_id", album.getId());
			}
			startActivityForResult(localIntent2, 1);

			flag = true;
		} else if (paramMenuItem.getItemId() == R.id.mi_upload_image_take) {
			Intent localIntent2 = new Intent(getActivity(),
					ImageUploadActivity.class);
			if (album != null) {
				localIntent2.putExtra("ARG_album_id", album.getId());
			}
			localIntent2.putExtra("ARG_is_take_image", true);
			startActivityForResult(localIntent2, 1);
			flag = true;

		} else if (paramMenuItem.getItemId() == R.id.mi_selection_mode) {
			// This assumes the host is a BaseActivity. A non-null actionMode switches item clicks
			// to selection.
			actionMode = ((BaseActivity) getActivity())
					.startSupportActionMode(new SelectionActionCallback(this));
			// The click is reported as handled only for the three known items. Other items go to
			// the superclass.
			flag = true;
		} else {
			flag = super.onOptionsItemSelected(paramMenuItem);
		}
		return flag;
	}

	public void onPause() {
		super.onPause();
		// resumeWork is called before setExitTasksEarly(true), and the cache is flushed last.
		this.imageFetcher.resumeWork();
		// Running fetch tasks are told to stop early and the cache is written out while the
		// fragment is paused.
		this.imageFetcher.setExitTasksEarly(true);
		this.imageFetcher.flushCache();
	}

	public void onResume() {
		super.onResume();
		// Fetching is allowed again, and the adapter is notified so visible items are bound again.
		this.imageFetcher.setExitTasksEarly(false);
		this.adapter.notifyDataSetChanged();
	}

}
