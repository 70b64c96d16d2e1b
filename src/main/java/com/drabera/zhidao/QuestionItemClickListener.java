/*
 * Opens the detail page for a tapped row of the question list, passing the Article that the list's
 * adapter holds at that position.
 */
package com.drabera.zhidao;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.drabera.zhidao.model.Article;

/**
 * 问题浏览点击事件
 */
final class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final QuestionListFragment fragment;

    QuestionItemClickListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Adapter adapter = (Adapter) parent.getAdapter();
        // Every item in the adapter must be an Article; any other item type fails this cast.
        Article question = (Article) adapter.getItem(position);
        QuestionDetailActivity.startWithQuestion(fragment.getActivity(), question);
    }
}
