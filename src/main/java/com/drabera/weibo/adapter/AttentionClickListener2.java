/*
 * Click handler for the attention button on an influence-ranking row. It reads the button's
 * current label to choose a state string, then passes that state to WeiboUtils.toggleAttention
 * with the activity, the button, the signed-in account and the row's user.
 */
package com.drabera.weibo.adapter;

import android.view.View;

import com.common.hna.config.UserSession;
import com.drabera.weibo.javabean.SummaryBean;
import com.drabera.weibo.helper.WeiboUtils;

/**
 * 类说明 :关注按钮事件监听
 */
final class AttentionClickListener2 implements View.OnClickListener
{
	final InfluenceAdapter adapter;
	private final InfluenceViewHolder holder;
	private final SummaryBean user;

	AttentionClickListener2(InfluenceAdapter adapter,
			InfluenceViewHolder holder, SummaryBean user)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.user = user;
	}

	public void onClick(View v)
	{
		String state;
		// The state comes only from the visible label. Text that exactly equals
		// WeiboUtils.unfollowLabel gives "true", and any other text gives "false".
		if (holder.attentButton.getText().toString()
				.equals(WeiboUtils.unfollowLabel))
		{
			state = "true";
		}
		else
		{
			state = "false";
		}
		WeiboUtils.toggleAttention(adapter.activity, holder.attentButton, state,
				UserSession.getInstance().accountNo, user.id, user);
	}
}
