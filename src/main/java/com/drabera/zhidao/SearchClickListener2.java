/*
 * On click, starts a search with the edit field's current text through
 * SearchResultFragment.startSearch and then clears the field; the text is read before it is
 * erased.
 */
package com.drabera.zhidao;

import android.view.View;
import android.widget.EditText;

final class SearchClickListener2 implements View.OnClickListener {
    final HomeFragment fragment;

    private final EditText searchEdit;

    SearchClickListener2(HomeFragment fragment, EditText searchEdit) {
        this.fragment = fragment;
        this.searchEdit = searchEdit;
    }

    @Override
    public final void onClick(View view) {
        String searchText = searchEdit.getText().toString();
        SearchResultFragment.startSearch(fragment.getActivity(), searchText);
        searchEdit.setText("");
    }
}
