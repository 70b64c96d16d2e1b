/*
 * Shows saved drafts (DraftBean) in item_draft rows with a description, a time and the blog text.
 * Rows are inflated once and reused through a DraftViewHolder kept as the tag. Each bind writes
 * all three fields through ViewUtil.setTextOrEmpty, so no field keeps the text of the draft that
 * used the recycled row before. Binding errors are printed, and an OutOfMemoryError also calls
 * CacheCleaner.clean().
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.hna.network.ViewUtil;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.javabean.DraftBean;

import java.util.ArrayList;

public final class DraftAdapter extends BaseAdapter {

	private ArrayList drafts;
	private LayoutInflater inflater;

	
	public DraftAdapter(Activity activity, ArrayList drafts) {
		inflater = LayoutInflater.from(activity);
		this.drafts = drafts;
	}

	/**
	 * Unchecked cast made before the try in getView; every element of drafts must be a DraftBean.
	 */
	private DraftBean getDraftAt(int i) {
		return (DraftBean)drafts.get(i);
	}

	@Override
	public final int getCount() {
		return drafts.size();
	}

	@Override
	public final Object getItem(int i) {
		return getDraftAt(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as the ID, so IDs change when drafts are inserted or removed.
		return (long)i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		DraftBean draft = getDraftAt(i);
		DraftViewHolder holder;
		try{
			if (view == null){
				view = inflater.inflate(R.layout.item_draft, null);
				holder = new DraftViewHolder();
				holder.description = (TextView) view.findViewById(R.id.draft_flag_description);
				holder.time = (TextView) view.findViewById(R.id.draft_time);
				holder.comment = (TextView) view.findViewById(R.id.txt_blog_comment);
				view.setTag(holder);
			} else {
				holder = (DraftViewHolder)view.getTag();
			}
			
			ViewUtil.setTextOrEmpty(holder.description, draft.draftDescription);
			ViewUtil.setTextOrEmpty(holder.time, draft.draftTime);
			ViewUtil.setTextOrEmpty(holder.comment, draft.blogContent);
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			CacheCleaner.clean();
		}
		return view;
	}
}
