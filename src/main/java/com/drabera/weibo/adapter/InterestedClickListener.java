/*
 * Click handler for the attention button on an interested-user row: it passes the user's date
 * field as the state to WeiboUtils.toggleAttention, along with the forwardButton, the signed-in
 * account and the user's id.
 */
package com.drabera.weibo.adapter;

import android.view.View;

import com.common.hna.config.UserSession;
import com.drabera.weibo.javabean.DetailBean;
import com.drabera.weibo.helper.WeiboUtils;

/**
 * 类说明 :可能感兴趣人的关注事件
 */
final class InterestedClickListener implements View.OnClickListener
{
	final InterestedAdapter adapter;
	private final CommentActionHolder holder;
	private final DetailBean user;

	InterestedClickListener(InterestedAdapter adapter,
			CommentActionHolder holder, DetailBean user)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.user = user;
	}

	public void onClick(View arg0)
	{
		// The state is the value this row was bound with, not the button's current label.
		WeiboUtils.toggleAttention(adapter.activity, holder.forwardButton,
				user.date, UserSession.getInstance().accountNo, user.id, user);
	}
}
