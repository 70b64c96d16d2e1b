/*
 * Shows a list of Bitmap emotion icons, one per item_emotion row. Rows are reused through an
 * EmotionViewHolder tag, and each bind only swaps the bitmap. An OutOfMemoryError while binding is
 * printed and calls CacheCleaner.clean().
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;

import java.util.ArrayList;

public final class EmotionAdapter extends BaseAdapter {

	/**
	 * Static, so each new adapter replaces the list that every existing EmotionAdapter reads;
	 * getCount, getItem and getView all use the latest one.
	 */
	private static ArrayList emotions = null;
	private LayoutInflater inflater;
	
	public EmotionAdapter(Activity activity, ArrayList emotions) {
		inflater = LayoutInflater.from(activity);
		EmotionAdapter.emotions = emotions;
	}

	/**
	 * Every element must be a Bitmap; the cast runs before the try in getView.
	 */
	private static Bitmap getEmotionAt(int i) {
		return (Bitmap)emotions.get(i);
	}

	@Override
	public final int getCount() {
		return emotions.size();
	}

	@Override
	public final Object getItem(int i) {
		return getEmotionAt(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long)i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		Bitmap emotion = getEmotionAt(i);
		EmotionViewHolder holder;
		try{
			if (view == null){
				view = inflater.inflate(R.layout.item_emotion, null);
				holder = new EmotionViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.blog_sendmsg_emotion);
				view.setTag(holder);
			} else {
				holder = (EmotionViewHolder)view.getTag();
			}
			
			holder.image.setImageBitmap(emotion);
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			CacheCleaner.clean();
		}
		return view;
	}
}
