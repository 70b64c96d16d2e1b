/*
 * Expandable-list adapter over a list of OrganBean groups, where each group holds its own
 * OrganBean children. Group rows and child rows both inflate item_file_structure. A group row gets
 * an icon looked up by its code, a GroupClickListener on that icon to toggle expansion, and a
 * count label built from parentCode. A child row caches its views in a FileViewHolder and shows
 * only its code.
 */
package com.drabera.weibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.javabean.OrganBean;

import java.util.HashMap;
import java.util.List;

/**
 * 类说明 :文件目录分类适配器
 */
public final class FileStructureAdapter extends BaseExpandableListAdapter {

	/**
	 * Every element must be an OrganBean whose children list is non-null, because getChildrenCount
	 * and getChildItem cast and read it without checks.
	 */
	private List groups;
	LayoutInflater inflater;
	private Context context;

	/**
	 * Maps a group code to a drawable id. Codes missing from the map leave the icon's background
	 * unchanged.
	 */
	private HashMap iconMap;

	public FileStructureAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Several codes share one drawable; for example, two codes both map to img_group.
		iconMap = new HashMap();
		iconMap.put("集团文件", R.drawable.img_group);
		iconMap.put("公司文件", R.drawable.img_company);
		iconMap.put("我关注的文件", R.drawable.img_other);
		iconMap.put("未读", R.drawable.img_unread);
		iconMap.put("大家最关心的", R.drawable.img_care );
		iconMap.put("我的留言", R.drawable.img_mymsg );
		iconMap.put("收藏夹", R.drawable.img_collect );
		iconMap.put("机构通告", R.drawable.img_group );
		iconMap.put("今日海航", R.drawable.img_company );
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View result = convertView;
		OrganBean org = null;
		try {
			org = getChildItem(groupPosition, childPosition);
			FileViewHolder holder;
			// Only a freshly inflated child row builds a holder and sets it as the tag. A recycled
			// row reuses the holder stored in its tag.
			if (convertView == null) {
				result = inflater.inflate(R.layout.item_file_structure, null);
				holder = new FileViewHolder();

				holder.nameView = (TextView) result
						.findViewById(R.id.txt_catalogName);
				holder.newestView = (TextView) result
						.findViewById(R.id.txt_newest);
				result.setTag(holder);
			} else {
				holder = (FileViewHolder) result.getTag();
			}
			holder.nameView.setText(org.code);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	public int getChildrenCount(int groupPosition) {
		List childrens = ((OrganBean) groups.get(groupPosition)).children;

		int size = childrens.size();

		return size;
	}

	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View result = convertView;
		OrganBean group = null;
		try {
			group = getGroupItem(groupPosition);
			// Group rows keep no holder, so they look up their three views on every bind.
			if (convertView == null)
				result = inflater.inflate(R.layout.item_file_structure, null);
			ImageView imageView = (ImageView) result.findViewById(R.id.img_bg);
			TextView nameView = (TextView) result
					.findViewById(R.id.txt_catalogName);
			TextView newestView = (TextView) result
					.findViewById(R.id.txt_newest);

			if (iconMap.get(group.code) != null) {
				imageView.setBackgroundResource((Integer) iconMap
						.get(group.code));
			}

			// A new listener is created on each bind and captures this groupPosition. The parent
			// must be an ExpandableListView, or the cast throws and the catch below handles it.
			imageView.setOnClickListener(new GroupClickListener(this,
					(ExpandableListView) parent, groupPosition, imageView));

			nameView.setText(group.code);
			
			// parentCode carries the count. A null value or "0" hides the label, and INVISIBLE
			// keeps its space in the layout. A value such as "5" shows "(最新5)".
			if(group.parentCode!=null && !group.parentCode.equals("0")){
				newestView.setVisibility(View.VISIBLE);
				newestView.setText("(最新"+group.parentCode+")");
			}else{
				newestView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return result;
	}

	/**
	 * Ids are plain positions, so they are not stable.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private OrganBean getGroupItem(int groupPosition) {
		return ((OrganBean) groups.get(groupPosition));
	}

	/**
	 * Both indexes are used unchecked, so an out-of-range position throws here.
	 */
	private OrganBean getChildItem(int groupPosition, int childPosition) {
		OrganBean group = (OrganBean) groups.get(groupPosition);
		return ((OrganBean) group.children.get(childPosition));
	}

}
