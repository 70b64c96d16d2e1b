/*
 * Base for a panel built around an expandable list, with a progress bar and a button supplied by
 * the host. setArguments stores the context, and createView inflates the layout with it and
 * registers this object for child and group clicks. Subclasses override loadData, refresh and the
 * click handlers. Here, group clicks are consumed and child clicks are not.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.common.hna.customview.File_BaseActivity;
import com.drabera.weibo.activities.R;

public class FileIndexPage
implements android.view.View.OnClickListener, android.widget.ExpandableListView.OnChildClickListener, android.widget.ExpandableListView.OnGroupClickListener
{

	public FileIndexPage(File_BaseActivity activity2, Button triggerButton2)
	{
		activity = activity2;
		triggerButton = triggerButton2;
	}

	public final void createView()
	{
		// The context is assigned only in setArguments, so setArguments has to run before this.
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.ui_horz_file_index_list, null);
		listView = (ExpandableListView)rootView.findViewById(R.id.listview_data);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		loadingBar = (ProgressBar)rootView.findViewById(R.id.loadingProgressBarFlag);
	}

	public final void setArguments(Object... args)
	{
		for(int i = 0; i < args.length; i++)
			if(i == 0)
				context = (Context)args[i];

	}

	public void loadData()
	{
	}

	public void refresh()
	{
	}

	@Override
	public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id)
	{
		return false;
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public boolean onGroupClick(ExpandableListView expandablelistview, View v, int groupPosition, long id)
	{
		// Returning true marks the group click as handled, so ExpandableListView does not expand
		// or collapse the group itself.
		return true;
	}

	public View rootView;
	protected ProgressBar loadingBar;
	protected ExpandableListView listView;
	protected LayoutInflater inflater;
	Context context;
	File_BaseActivity activity;
	protected Button triggerButton;
}
