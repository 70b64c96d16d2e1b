/*
 * Toggles one group of an ExpandableListView when its icon is tapped. It checks the list's current
 * state for the stored position, collapses the group if expanded or expands it otherwise, and then
 * clears focus from the icon.
 */
package com.drabera.weibo.adapter;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

/** 分组展开/收起点击监听器 */
final class GroupClickListener implements View.OnClickListener 
{

	final FileStructureAdapter adapter;
	private final ExpandableListView listView;
	private final int groupPosition;
	private final ImageView iconView;

	GroupClickListener(FileStructureAdapter adapter,
			ExpandableListView listView, int groupPosition,
			ImageView iconView) 
	{
		this.adapter = adapter;
		this.listView = listView;
		this.groupPosition = groupPosition;
		this.iconView = iconView;
	}

	@Override
	public void onClick(View v) 
	{
		if (listView.isGroupExpanded(groupPosition)) 
		{
			listView.collapseGroup(groupPosition);
		} 
		else 
		{
			listView.expandGroup(groupPosition);
		}
		iconView.clearFocus();
	}

}
