/*
 * Renders followed users, held as NewsItem entries, into item_fans rows. getView inflates a row
 * once, caches its widgets in an AttentionViewHolder stored as the view's tag, and rebinds them on
 * each call. Each bind attaches new AttentionClickListener and AvatarClickListener instances that
 * hold this adapter, so both listeners reach the shared activity field. Errors while binding are
 * printed and the partly bound row is still returned; an OutOfMemoryError also calls
 * CacheCleaner.clean().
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

import com.common.hna.config.UserSession;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.NewsItem;

import java.util.ArrayList;

public final class AttentionAdapter extends BaseAdapter {

	private ArrayList users;
	private LayoutInflater inflater;
	/**
	 * Package-visible so the click listeners can open pages and toggle following from it.
	 */
	Activity activity;
	private boolean showAttention;

	public AttentionAdapter(Activity activity, ArrayList users, boolean showAttention) {
		inflater = LayoutInflater.from(activity);
		this.activity=activity;
		this.users = users;
		this.showAttention = showAttention;
	}

	/**
	 * Unchecked cast: every element of users must be a NewsItem, and getView calls this before its
	 * try block, so a wrong type escapes getView.
	 */
	private NewsItem getAttentionUserAt(int i) {
		return (NewsItem)users.get(i);
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int i) {
		return getAttentionUserAt(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long)i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		NewsItem user = getAttentionUserAt(i);
		AttentionViewHolder holder;
		try{
			if (view == null){
				view = inflater.inflate(R.layout.item_fans, null);
				holder = new AttentionViewHolder();
				holder.avatar = (ImageView) view.findViewById(R.id.user_image);
				holder.userName = (TextView) view.findViewById(R.id.user_name);
				holder.lastWeibo = (TextView) view.findViewById(R.id.txt_lastweibo);
				holder.attentButton = (Button) view.findViewById(R.id.btn_attent);
				view.setTag(holder);
			} else {
				holder = (AttentionViewHolder)view.getTag();
			}

			// Reset to visible on every bind, because a recycled row may have been hidden as the
			// signed-in user's own row.
			holder.attentButton.setVisibility(View.VISIBLE);
			// The signed-in user's own row hides the follow button; user.id must be non-null, or
			// the NullPointerException is caught and the rest of the row stays unbound.
			if(user.id.equals(UserSession.getInstance().accountNo)){
				holder.attentButton.setVisibility(View.INVISIBLE);
			}
			// The label follows this user's follow state (date) on every bind.
			WeiboUtils.setAttentionButtonState(holder.attentButton, user.date);
			holder.attentButton.setOnClickListener(new AttentionClickListener(this, holder, user));

			holder.avatar.setOnClickListener(new AvatarClickListener(this, user));
			holder.userName.setText(user.title);
			// user.author fills the last-weibo text and user.summary is passed as the avatar
			// address.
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
