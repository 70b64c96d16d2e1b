package com.drabera.weibo.adapter;

import android.view.View;

import com.common.hna.config.UserSession;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.NewsItem;

/**
 * Toggles following for one user; the follow state (date) and the signed-in account are read at
 * click time, not at bind time.
 */
final class AttentionClickListener implements View.OnClickListener {

	final AttentionAdapter adapter;

	private final NewsItem user;
	private final AttentionViewHolder holder;

	AttentionClickListener(AttentionAdapter adapter, AttentionViewHolder holder, NewsItem user) {
		this.adapter = adapter;
		this.holder = holder;
		this.user = user;
	}

	@Override
	public void onClick(View arg0) {
		WeiboUtils.toggleAttention(adapter.activity, holder.attentButton, user.date, UserSession
				.getInstance().accountNo, user.id, user);
	}
	
}
