/*
 * Builds the today page's group list locally, with no network request. loadData attaches an
 * adapter over groups; refresh hides the loading bar and refills groups with five fixed OrganBean
 * entries. A click on a group or child first clicks the trigger button, then passes the bean's
 * type, name and code to the activity's applyArguments. refresh notifies groupAdapter, so loadData
 * must have run first.
 */
package com.drabera.weibo.subview;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.common.hna.customview.File_BaseActivity;
import com.drabera.weibo.adapter.FileStructureAdapter;
import com.drabera.weibo.javabean.OrganBean;

import java.util.ArrayList;

public final class TodayGroupPanel extends FileIndexPage {
	private FileStructureAdapter groupAdapter;
	private ArrayList groups;

	public TodayGroupPanel(File_BaseActivity activity, Button triggerButton) {
		super(activity, triggerButton);
		groups = new ArrayList();
	}

	@Override
	public void loadData() {
		groupAdapter = new FileStructureAdapter(this.context, groups);

		this.listView.setAdapter(groupAdapter);
	}

	@Override
	public void refresh() {
		this.loadingBar.setVisibility(View.GONE);
		// 清空原有的
		groups.clear();

		// The arrays are paired by index, so index 0 yields code 今日示例 with type Organ; both arrays
		// must keep the same length.
		String[] code = { "今日示例", "未读", "大家最关心的", "我的留言", "收藏夹" };
		String[] type = { "Organ", "Unread", "Care", "Comment", "Favorite" };
		for (int i = 0; i < code.length; i++) {
			OrganBean bean = new OrganBean();
			bean.type = type[i];
			bean.code = code[i];
			// Each group is top-level with parent "0" and an empty name, which is what
			// applyArguments then receives for a group click.
			bean.parentCode = "0";
			bean.name = "";
			groups.add(bean);
		}
		// The adapter reads the same list, so it is told the list was refilled.
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		triggerButton.performClick();
		OrganBean group = (OrganBean) this.groups.get(groupPosition);
		OrganBean bean = (OrganBean) group.children.get(childPosition);
		this.activity.applyArguments(bean.type, bean.name, "", bean.code);

		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		triggerButton.performClick();

		OrganBean group = (OrganBean) this.groups.get(groupPosition);
		this.activity.applyArguments(group.type, group.name, "", group.code);
		
		// Returning true consumes the group click, so the list's own expand or collapse does not
		// happen.
		return true;
	}

	@Override
	public void onClick(View v) {

	}
}
