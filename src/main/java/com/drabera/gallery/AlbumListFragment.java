/*
 * Lists albums in a paging list and opens them. The factory argument "ARG_album_type" picks the
 * list: 0 for hot albums, 1 for the user's own. onCreate builds the thumbnail cache and fetcher,
 * reads the type, creates the adapter and starts the first LoadImagesTask2; onCreateView then
 * binds the list to that adapter and to this fragment as listener. In type 1, album opens and
 * uploads start for a result, and any non-cancelled result clears and reloads the list through
 * reloadAlbums.
 */
package com.drabera.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.gallery.album.AlbumDialogs;
import com.drabera.gallery.model.Album;
import com.drabera.lib.image.DiskCache;
import com.drabera.lib.image.ImageFetcher;
import com.drabera.lib.pla.ext.XListView;
import com.drabera.lib.pla.ext.c;
import com.drabera.lib.pla.internal.PLA_AdapterView;
import com.drabera.weibo.activities.R;

public final class AlbumListFragment extends Fragment implements
		c, com.drabera.lib.pla.internal.n {

	/**
	 * Stays 0 when no arguments are set; 1 switches list setup, uploads and album opens to the
	 * for-result flows.
	 */
	private int albumType = 0;

	public static AlbumListFragment newHotAlbums() {
		AlbumListFragment instance = new AlbumListFragment();
		Bundle args = new Bundle();
		args.putInt("ARG_album_type", 0);
		instance.setArguments(args);
		return instance;
	}

	public static AlbumListFragment newMyAlbums() {
		AlbumListFragment instance = new AlbumListFragment();
		Bundle args = new Bundle();
		args.putInt("ARG_album_type", 1);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * True only for instances made by newMyAlbums.
	 */
	final boolean isPickMode() {
		return 1 == this.albumType;
	}

	ImageFetcher imageFetcher;

	protected AlbumAdapter adapter;

	protected XListView listView;

	/**
	 * Set back to 0 only by reloadAlbums, just before the list is cleared and reloaded.
	 */
	int pageIndex = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// 创建缓存实例
		DiskCache cache = new DiskCache(getActivity(), "thumbs");
		cache.initialize();
		imageFetcher = new ImageFetcher(getActivity(), 200);
		imageFetcher.setLoadingImage(R.drawable.gallery_empty_photo);
		imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cache);

		Bundle arguments = getArguments();
		if (arguments != null) {
			albumType = arguments.getInt("ARG_album_type", 0);
		}
		// Adapter and first load are created in onCreate, not onCreateView, so a recreated view
		// rebinds the same adapter instead of starting another first load.
		adapter = new AlbumAdapter(this);
		new LoadImagesTask2(this).execute();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// load image and populate
		View view = inflater.inflate(R.layout.gallery_fragment_album_list,
				container, false);
		listView = (XListView) view.findViewById(R.id.xlistview);
		listView.g();

		// This fragment is registered as the list's c listener only outside type 1; type 1 passes
		// null.
		if (isPickMode()) {
			listView.b(false);
			listView.a((c) null);
		} else {
			listView.b(true);
			listView.a((c) this);
		}
		// Registered in every mode, which is how item taps reach a(parent, view, position) below.
		listView.a((com.drabera.lib.pla.internal.n) this);
		listView.a(adapter);

		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Pairs with the cache created in onCreate.
		imageFetcher.closeCache();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Exit-early is switched on here and switched back off in onResume.
		imageFetcher.resumeWork();
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mi_upload_image_pick) {
			Intent intent = new Intent(getActivity(),
					ImageUploadActivity.class);
			// Request code 2 in type 1 makes a finished upload reload the album list in
			// onActivityResult.
			if (1 == albumType) {
				startActivityForResult(intent, 2);
			} else {
				startActivity(intent);
			}
			return true;
		} else if (item.getItemId() == R.id.mi_upload_image_take) {
			Intent intent = new Intent(getActivity(),
					ImageUploadActivity.class);
			// The only difference from the pick item is this flag, which makes ImageUploadActivity
			// show the camera fragment instead of the picker.
			intent.putExtra("ARG_is_take_image", true);
			if (1 == albumType) {
				startActivityForResult(intent, 2);
			} else {
				startActivity(intent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		super.onResume();
		imageFetcher.setExitTasksEarly(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void d() {
		// Loads another page without resetting pageIndex or clearing the adapter, so results are
		// appended, unlike reloadAlbums.
		new LoadImagesTask2(this).execute();

	}

	@Override
	public final void c() {
	}

	@Override
	public final void a(PLA_AdapterView parent, View view,
			int position) {
		// The adapter's view type decides the action: type 1 is the create-album entry, and any
		// other type is treated as an Album item and cast.
		int itemViewType = parent.r().getItemViewType(
				position);
		if (1 == itemViewType) {
			AlbumDialogs.showNewAlbumDialog(getActivity(),
					new FetchRunnable(this));
		} else {
			// album
			Album albumClicked = (Album) parent.r()
					.getItem(position);
			Intent intent = new Intent(getActivity(),
					AlbumImageActivity.class);
			intent.putExtra("ARG_album", albumClicked);
			if (this.albumType == 1) {
				// Request code 1. For example, DeleteImagesTask sets RESULT_OK on the album
				// screen, so deleting photos there reloads this list on return.
				startActivityForResult(intent, 1);
			} else {
				startActivity(intent);
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode,
			int resultCode, Intent data) {

		// Any result other than RESULT_CANCELED counts, so RESULT_OK and custom codes both trigger
		// a reload for request codes 1 and 2.
		if (Activity.RESULT_CANCELED != resultCode) {
			switch (requestCode) {
			case 1:
			case 2:
				// refresh album list
				this.reloadAlbums();
				break;
			}
		}

	}

	final void reloadAlbums() {
		// reset page index
		this.pageIndex = 0;
		
		// Clearing first keeps the fresh first page from being appended after the old entries.
		adapter.clear();
		
		new LoadImagesTask2(this).execute();
	}

}
