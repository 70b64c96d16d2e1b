/*
 * Applies a chosen sort menu item: shows its title on the anchor, stores its id as the fragment's
 * questionType, and reloads the list.
 */
package com.drabera.zhidao;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

final class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final SortMenuClickListener owner;
    private final View anchor;

    SortMenuItemClickListener(SortMenuClickListener owner, View anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ((TextView) anchor).setText(menuItem.getTitle());

        // Menu item ids are used directly as the type, so the ids in R.menu.zd_questions must
        // match the zd_question_type_* ids; any other id loads new questions.
        owner.fragment.questionType = menuItem.getItemId();
        if (owner.fragment.getArguments() != null) {
            // Writing the type back to the arguments keeps the choice when onCreateView runs again
            // and rereads EXTRA_type.
            owner.fragment.getArguments().putInt("EXTRA_type", owner.fragment.questionType);
        }

        owner.fragment.adapter.reload();
        return true;
    }
}
