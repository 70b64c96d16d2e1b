/*
 * Avatar click handler for comment rows that opens the commenter's home page from comment.userId
 * and comment.userName, using the owning CommentAdapter2's context cast to Activity.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.View;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.CommentBean;

final class CommentClickListener implements View.OnClickListener {
	
	final CommentAdapter2 adapter;

	private final CommentBean comment;

	CommentClickListener(CommentAdapter2 adapter, CommentBean comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View arg0) {
		WeiboUtils.openPersonalHomePage((Activity) adapter.context,
				comment.userId, comment.userName);
	}
	
}
