/*
 * Click handler that opens the personal home page of the user in one ActionBean, using bean.userId
 * and bean.userName with the owning adapter's context cast to an Activity.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.View;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ActionBean;

final class ActionClickListener implements View.OnClickListener {
	
	final CommentAdapter adapter;

	private final ActionBean bean;

	ActionClickListener(CommentAdapter adapter, ActionBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View arg0) {
		WeiboUtils.openPersonalHomePage((Activity) adapter.context,
				bean.userId, bean.userName);
	}
	
}
