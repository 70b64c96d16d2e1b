/*
 * Avatar click handler for the follow list; it opens the personal home page for the row's
 * NewsItem, passing its id and its title as the name.
 */
package com.drabera.weibo.adapter;

import android.view.View;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.NewsItem;

final class AvatarClickListener implements View.OnClickListener {

	final AttentionAdapter adapter;

	private final NewsItem user;

	AvatarClickListener(AttentionAdapter adapter, NewsItem user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View arg0) {
		WeiboUtils.openPersonalHomePage(adapter.activity,
				user.id, user.title);
	}
	
}
