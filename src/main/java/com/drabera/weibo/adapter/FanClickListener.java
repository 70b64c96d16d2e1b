/*
 * Avatar click handler for fan rows; it opens the fan's home page, passing the NewsItem's id and
 * using its title as the name.
 */
package com.drabera.weibo.adapter;

import android.view.View;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.NewsItem;

final class FanClickListener implements View.OnClickListener {

	final FansAdapter adapter;

	private final NewsItem user;

	FanClickListener(FansAdapter adapter, NewsItem user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View arg0) {
		WeiboUtils.openPersonalHomePage(adapter.activity,
				user.id, user.title);
	}
	
}
