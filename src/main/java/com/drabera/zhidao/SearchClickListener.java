/*
 * Starts a search with the search box's text and then empties the box; an empty query is passed on
 * unchanged.
 */
package com.drabera.zhidao;

import android.view.View;
import android.widget.EditText;

/**
 * 问题搜索事件
 */
final class SearchClickListener implements View.OnClickListener {

    final QuestionListFragment fragment;
    private final EditText searchText;

    SearchClickListener(QuestionListFragment fragment, EditText searchText) {
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    public final void onClick(View v) {
        String query = searchText.getText().toString();
        SearchResultFragment.startSearch(fragment.getActivity(), query);
        // Cleared only after the query has been read and the search started.
        searchText.setText("");
    }
}
