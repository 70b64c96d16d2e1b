/*
 * Click handler for one file slot in a FilePagedView; it opens the detail screen for its
 * ArticleBean, passing the page's context, which must be an Activity for the cast to succeed, and
 * the page's fileClass.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ArticleBean;

final class FileItemClickListener implements OnClickListener {
	private final ArticleBean file;
	final FilePagedView parent;
	FileItemClickListener(FilePagedView parent, ArticleBean file) {
		super();
		this.parent = parent;
		this.file = file;
	}
	

	@Override
	public void onClick(View v) {
		WeiboUtils.openFileDetail((Activity)parent.context, file, parent.fileClass);
	}
}
