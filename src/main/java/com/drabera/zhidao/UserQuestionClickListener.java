/*
 * Opens the question detail screen for a tapped question row. It takes the Article at that
 * position from the adapter and passes its title to QuestionDetailActivity.startWithId as the id.
 */
package com.drabera.zhidao;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.drabera.zhidao.model.Article;

final class UserQuestionClickListener implements AdapterView.OnItemClickListener {
	final UserQuestionFragment fragment;
	
	UserQuestionClickListener(UserQuestionFragment controller) {
		this.fragment = controller;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Adapter adapter = (Adapter) parent.getAdapter();
		Article article = (Article) adapter.getItem(position);
		QuestionDetailActivity.startWithId(fragment.getActivity(), article.getTitle());
	}
	
}
