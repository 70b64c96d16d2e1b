/*
 * Lists fans (NewsItem) in item_fans rows. Entries whose read flag is true are drawn as header
 * rows. The other entries are full user rows with an avatar, last-weibo text and a
 * FanClickListener that opens the fan's home page through the shared activity field. Rows are
 * recycled through a FanViewHolder tag, so each branch resets what the other branch sets.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.NewsItem;

import java.util.ArrayList;

public final class FansAdapter extends BaseAdapter {

	private ArrayList users;
	private LayoutInflater inflater;
	/**
	 * Package-visible so FanClickListener can open pages from it.
	 */
	Activity activity;

	public FansAdapter(Activity activity, ArrayList users) {
		inflater = LayoutInflater.from(activity);
		this.activity=activity;
		this.users = users;
	}

	/**
	 * Unchecked cast made before the try in getView; every element must be a NewsItem.
	 */
	private NewsItem getUserAt(int i) {
		return (NewsItem)users.get(i);
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int i) {
		return getUserAt(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long)i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		NewsItem user = getUserAt(i);
		FanViewHolder holder;
		try{
			if (view == null){
				view = inflater.inflate(R.layout.item_fans, null);
				holder = new FanViewHolder();
				holder.avatar = (ImageView) view.findViewById(R.id.user_image);
				holder.userName = (TextView) view.findViewById(R.id.user_name);
				holder.lastWeibo = (TextView) view.findViewById(R.id.txt_lastweibo);
				holder.attentButton = (Button) view.findViewById(R.id.btn_attent);
				// Hidden only at inflation, and no bind path shows it again, so the follow button
				// stays hidden on every row, recycled or new.
				holder.attentButton.setVisibility(View.GONE);
				view.setTag(holder);
			} else {
				holder = (FanViewHolder)view.getTag();
			}
			
			// Header rows show only the name, at 20 sp, and clear the avatar, listener and last
			// weibo.
			if(user.read){
				holder.userName.setText(user.title);
				holder.userName.setTextSize(20);
				holder.avatar.setOnClickListener(null);
				holder.avatar.setImageDrawable(null);
				holder.lastWeibo.setText("");
				// The early return skips the avatar load, so a header row never starts an image
				// request.
				return view;
			}

			holder.avatar.setOnClickListener(new FanClickListener(this, user));
			// A recycled header row still has the 20 sp name.
			holder.userName.setTextSize(16);
			holder.userName.setText(user.title);
			// user.author supplies the last-weibo text and user.summary the avatar address.
			WeiboUtils.setRichText(activity, holder.lastWeibo, user.author);
			ImageLoader.loadUserAvatar(activity, holder.avatar, user.summary);
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			CacheCleaner.clean();
		}
		return view;
	}
}
