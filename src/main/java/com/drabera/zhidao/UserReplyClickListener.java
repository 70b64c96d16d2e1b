/*
 * Opens the question detail screen for a tapped reply row. It takes the ArticleBundle at that
 * position from the adapter and passes its article's title to QuestionDetailActivity.startWithId
 * as the id.
 */
package com.drabera.zhidao;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.drabera.zhidao.model.ArticleBundle;

final class UserReplyClickListener implements AdapterView.OnItemClickListener {
	final UserReplyFragment fragment;
	
	UserReplyClickListener(UserReplyFragment controller) {
		this.fragment = controller;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Adapter adapter = (Adapter) parent.getAdapter();
		ArticleBundle bundle = (ArticleBundle) adapter.getItem(position);
		QuestionDetailActivity.startWithId(fragment.getActivity(), bundle.getArticle().getTitle());
	}
	
}
