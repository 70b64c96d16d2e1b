/*
 * Lets the user pick local camera photos from a grid. A CursorLoader queries MediaStore for images
 * whose path contains /DCIM/, newest first, and a SimpleCursorAdapter with ThumbViewBinder draws
 * each row's thumbnail and selection state. Selections live in selectedPaths, keyed by grid
 * position and holding the file path. PickerItemClickListener, the options menu and deselectPath
 * edit it, and each change redraws the title as selected/total. getSelectedPaths hands the chosen
 * paths to the upload code, and a loader reset drops the selection because its keys are positions
 * in the old cursor.
 */
package com.drabera.gallery;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drabera.lib.image.DiskCache;
import com.drabera.lib.image.ImageFetcher;
import com.drabera.weibo.activities.R;

public final class ImagePickerFragment extends Fragment
  implements LoaderManager.LoaderCallbacks
{
  ImageFetcher imageFetcher;
  /**
   * Maps cursor position to file path; a present key means that row is selected.
   */
  SparseArray selectedPaths;
  private SimpleCursorAdapter cursorAdapter;
  /**
   * The activity title plus "(%d/%d)", filled with the selected count and then the row count.
   */
  private String titleFormat;

  final void selectItem(int position)
  {
    Cursor cursor = (Cursor)cursorAdapter.getItem(position);
    
    // Column 1 is "_data", the file path, in the projection built by onCreateLoader.
    selectedPaths.put(position, cursor.getString(1));
    
    updateTitle();
  }

  final void updateTitle()
  {
    // For example, a title "Photos" with 2 of 40 rows selected becomes "Photos(2/40)".
    getActivity().setTitle(String.format(titleFormat, new Object[] { Integer.valueOf(selectedPaths.size()), Integer.valueOf(cursorAdapter.getCount()) }));
  }

  public final void refresh()
  {
    cursorAdapter.notifyDataSetChanged();
  }

  public final void deselectPath(String path)
  {
    // SparseArray.indexOfValue compares with ==. That matches here because UploadImagesTask passes
    // back the same String objects that getSelectedPaths returned.
    int k = selectedPaths.indexOfValue(path);
    selectedPaths.remove(selectedPaths.keyAt(k));
    updateTitle();
  }

  public final String[] getSelectedPaths()
  {
    String[] array = new String[selectedPaths.size()];
    // Values come out in ascending key order, which means grid order: newest photo first.
    for (int i = 0; i < array.length; i++) {
      array[i] = ((String)selectedPaths.valueAt(i));
    }

    return array;
  }

  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
    // Loader id 0 with no arguments; onCreateLoader ignores both.
    getLoaderManager().initLoader(0, null, this);
  }

  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    selectedPaths = new SparseArray();
    // Built once from the original title, so later updates don't stack the suffix.
    titleFormat = (getActivity().getTitle() + "(%d/%d)");
    // The "thumbs" disk cache is initialised before it is attached to the fetcher below.
    DiskCache diskCache = new DiskCache(getActivity(), "thumbs");
    diskCache.init();
    
    imageFetcher = new ImageFetcher(getActivity(), 200);
    imageFetcher.setLoadingImage(R.drawable.gallery_empty_photo);
    imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), diskCache);
    
    // Starts with a null cursor until onLoadFinished swaps one in. "_data" binds to the thumbnail
    // and "_id" to the indicator, and ThumbViewBinder receives each one's column index.
    cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.gallery_item_image_picker, null, new String[] { "_data", "_id" }, new int[] { R.id.imageview_thumb, R.id.select_indicator }, 0);
    
    cursorAdapter.setViewBinder(new ThumbViewBinder(this));
  }

  public final Loader onCreateLoader(int id, Bundle args)
  {
    // Raw SQL on MediaStore columns: only paths containing /DCIM/, ordered by datetaken
    // descending.
    return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "_data" }, "_data like '%/DCIM/%' ", null, "datetaken DESC");
  }

  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.gallery_selection_menu, menu);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.gallery_fragment_image_picker, null);
    GridView grid = (GridView)view.findViewById(R.id.gridview);
    
    grid.setAdapter(cursorAdapter);
    grid.setOnItemClickListener(new PickerItemClickListener(this));
    
    return view;
  }

  public final void onDestroy()
  {
    super.onDestroy();
    imageFetcher.close();
  }

  public final void onLoadFinished(Loader loader, Object data)
  {
    Cursor cursor = (Cursor)data;
    cursorAdapter.swapCursor(cursor);
    // The title total depends on the new cursor's count, so it is redrawn here.
    updateTitle();
  }

  public final void onLoaderReset(Loader loader)
  {
    cursorAdapter.swapCursor(null);
    // Positions from the old cursor mean nothing for a new one, so the selection is dropped with
    // it.
    selectedPaths.clear();
  }

  public final boolean onOptionsItemSelected(MenuItem item)
  {
    boolean ret = true;
    if (item.getItemId() == R.id.mi_select_all) {
      // Puts every position in the array, overwriting any that exist; updateTitle runs once per
      // row.
      for (int i = 0; i < cursorAdapter.getCount(); i++) {
        selectItem(i);
      }
      // Indicators are only set by ThumbViewBinder, so every visible row must be rebound to show
      // the new state.
      cursorAdapter.notifyDataSetChanged();
    } else {
      if (item.getItemId() == R.id.mi_clear) {
        if (selectedPaths.size() != 0) {
          selectedPaths.clear();
          cursorAdapter.notifyDataSetChanged();
        }
        // The title is refreshed even when nothing was selected.
        updateTitle();
      } else {
        ret = super.onOptionsItemSelected(item);
      }
    }
    return ret;
  }

  public final void onPause()
  {
    super.onPause();
    // While hidden, the fetcher's work is stopped, paused and flushed; onResume unpauses it and
    // rebinds the grid so thumbnails load again.
    imageFetcher.stopWork();
    imageFetcher.setPaused(true);
    imageFetcher.flush();
  }

  public final void onResume()
  {
    super.onResume();
    imageFetcher.setPaused(false);
    cursorAdapter.notifyDataSetChanged();
  }
}
