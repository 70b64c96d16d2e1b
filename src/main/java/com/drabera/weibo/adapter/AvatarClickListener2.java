/*
 * Click handler for a ranking row's avatar: it opens the row user's personal home page through
 * WeiboUtils, using the adapter's activity, the user's id and the user's title.
 */
package com.drabera.weibo.adapter;

import android.view.View;

import com.drabera.weibo.javabean.SummaryBean;
import com.drabera.weibo.helper.WeiboUtils;

/**
 * 类说明 :头像按钮点击事件
 */
final class AvatarClickListener2 implements View.OnClickListener
{
	final InfluenceAdapter adapter;
	private final SummaryBean user;

	AvatarClickListener2(InfluenceAdapter adapter, SummaryBean user)
	{
		this.adapter = adapter;
		this.user = user;
	}

	public void onClick(View v)
	{
		 WeiboUtils.openPersonalHomePage(adapter.activity,user.id, user.title);
	}
}
