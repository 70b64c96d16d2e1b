/*
 * Feeds one page of LauncherItem entries to a grid and builds each cell from its title. A null
 * title gives a "+" cell, "none" gives a hidden placeholder, and any other title is looked up in
 * two title-to-resource maps for its background and icon. Remove buttons appear only while
 * DragState.highlighted is set. Clicking one passes the cell's position to the registered
 * OnItemDeleteListener, and swapItems reorders the backing list in place.
 */
package com.sylato.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.weibo.activities.R;
import com.sylato.custom.AppConfig;
import com.sylato.custom.DragState;
import com.sylato.model.LauncherItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * 接受数据到DRAGERGRID
 */
public final class DragGridAdapter extends BaseAdapter implements View.OnClickListener {
	private boolean dragging = false;
	private boolean hidePending = false;
	/**
	 * hiddenPosition names the cell that getView makes invisible, but only while hidePending is
	 * set and dragging is not.
	 */
	private int hiddenPosition;
	private Context context;
	private ArrayList items;
	/**
	 * Both maps go from a displayed title to a drawable resource id, which getView reads as an
	 * Integer.
	 */
	private Map iconResources;
	private Map backgroundResources;
	private OnItemDeleteListener deleteListener;

	public DragGridAdapter(Context context, ArrayList items) {
		this.context = context;
		// The list is kept by reference, so swapItems changes the same list the caller passed in.
		this.items = items;
		// 建立key 查找工具
		if (iconResources == null) {
			iconResources = AppConfig.buildItemIconMap();
		}
		if (backgroundResources == null) {
			backgroundResources = AppConfig.buildHomeIconMap();
		}
	}

	/**
	 * 交换两个item
	 * 
	 * @param fromPosition
	 *            拖动的主图标
	 * @param position
	 *            目标替换的图标
	 */
	public final void swapItems(int fromPosition, int position) {
		// Each slot is overwritten by inserting the other item and removing the displaced one. For
		// example, [A,B,C] with (0,2): adding C at 0 gives [C,A,B,C], removing index 1 gives
		// [C,B,C], adding A at 2 gives [C,B,A,C], and removing index 3 gives [C,B,A]. The size
		// never changes, and equal positions leave the list as it was.
		LauncherItem switchItem = (LauncherItem) getItem(position);
		LauncherItem tag = (LauncherItem) getItem(fromPosition);
		items.add(fromPosition, switchItem);
		items.remove(fromPosition + 1);
		items.add(position, tag);
		items.remove(position + 1);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so after a swap an id follows the slot rather than the item.
		return position;
	}

	/**
	 * 加载映射item 并传递至相关处理AdapterView
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so no state carries
		// over from a recycled cell.
		View item = LayoutInflater.from(context).inflate(R.layout.item_laucher, null);
		LinearLayout linearlayout_draggrid_layout = (LinearLayout) item.findViewById(R.id.linearlayout_draggrid_layout);
		TextView mTitleTextView = (TextView) item.findViewById(R.id.textview_draggrid_descripition);
		ImageView imageView = (ImageView) item.findViewById(R.id.imageview_draggrid_img);
		TextView mRemoveViewTextView = (TextView) item.findViewById(R.id.textview_draggrid_x);
		String title = ((LauncherItem) items.get(position)).getTitle();
		// Tags hold the title, or "" for a null title, so any code reading these tags always gets
		// a string.
		mRemoveViewTextView.setTag((title == null) ? "" : title);
		linearlayout_draggrid_layout.setTag((title == null) ? "" : title);
		// 加载数据
		if (title == null) {
			mTitleTextView.setText("+");
			mTitleTextView.setTextSize(30);
			linearlayout_draggrid_layout.setBackgroundResource(R.drawable.red1);
			mRemoveViewTextView.setVisibility(View.GONE);
		} else if (title.equals("none")) {
			linearlayout_draggrid_layout.setVisibility(View.GONE);
			mRemoveViewTextView.setVisibility(View.GONE);
		} else {
			// 检验默认DRAGERGRID item
			if (title.equals("活动")) {
				// Titles are remapped before the lookups below, so these entries take the
				// background, icon and label stored under the menuTitles entry instead.
				title = AppConfig.menuTitles[9];
			}
			if (title.equals("相册") || title.equals("影响力")) {
				title = AppConfig.menuTitles[6];
			}
			TextView badge = (TextView) item.findViewById(R.id.textview_draggrid_count);
			// The menuLabels[0] cell never shows a remove button, so it cannot be deleted from the
			// grid.
			if (AppConfig.menuLabels[0].equals(title)) {
				mRemoveViewTextView.setVisibility(View.GONE);
				badge.setVisibility(View.GONE);
			} else {
				mRemoveViewTextView.setVisibility(DragState.highlighted ? View.VISIBLE : View.GONE);
				// The view id is replaced by the position, and onClick reads it back to know which
				// cell to delete.
				mRemoveViewTextView.setId(position);
				badge.setVisibility(View.GONE);
			}
			// Every title that reaches this line needs an entry in backgroundResources, because
			// the looked-up value is unboxed. The icon lookup below is optional.
			linearlayout_draggrid_layout.setBackgroundResource((Integer) (backgroundResources.get(title)));
			linearlayout_draggrid_layout.getBackground().setAlpha(DragState.highlighted ? DragState.highlightAlpha : 255);
			mTitleTextView.setText(title);
			if (iconResources.containsKey(title)) {
				imageView.setBackgroundResource((Integer) iconResources.get(title));
			}
			mRemoveViewTextView.setOnClickListener(this);
		}
		// 隐藏正在拖动的位置
		if (hidePending && position == hiddenPosition && !dragging) {
			item.setVisibility(View.INVISIBLE);
		}
		return item;
	}

	public final void setDeleteListener(OnItemDeleteListener l) {
		deleteListener = l;
	}

	/**
	 * 当X点击时 删除该NODE方法
	 */
	@Override
	public final void onClick(View v) {
		int pos = v.getId();
		// A delete listener must be set before any remove button is clicked.
		deleteListener.deleteItem(pos);
		Log.i("ROM", "删除第" + pos + "个");
	}
}
