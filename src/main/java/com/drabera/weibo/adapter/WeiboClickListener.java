/*
 * Avatar click handler for weibo rows; it opens the author's home page from weibo.userId and
 * weibo.userName, casting the owning WeiboListAdapter's context to Activity.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.View;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.WeiboBean;

final class WeiboClickListener implements View.OnClickListener {

	final WeiboListAdapter adapter;

	private final WeiboBean weibo;

	WeiboClickListener(WeiboListAdapter adapter, WeiboBean weibo) {
		this.adapter = adapter;
		this.weibo = weibo;
	}

	@Override
	public void onClick(View arg0) {
		WeiboUtils.openPersonalHomePage((Activity) adapter.context,
				weibo.userId, weibo.userName);
	}
	
}
