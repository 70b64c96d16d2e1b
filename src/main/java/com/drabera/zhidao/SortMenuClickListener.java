/*
 * Opens the question-type popup menu under the tapped title view and marks that view selected
 * while the menu is open. The dismiss listener clears the mark, and the item listener applies the
 * chosen type to the fragment.
 */
package com.drabera.zhidao;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.drabera.weibo.activities.R;

/**
 * 问题列表排序点击事件
 */
final class SortMenuClickListener implements View.OnClickListener {

    final QuestionListFragment fragment;

    SortMenuClickListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        view.setSelected(true);
        PopupMenu popup = new PopupMenu(fragment.getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.zd_questions, popup.getMenu());
        popup.setOnDismissListener(new SortMenuDismissListener(this, view));
        popup.setOnMenuItemClickListener(new SortMenuItemClickListener(this, view));
        popup.show();
    }
}
