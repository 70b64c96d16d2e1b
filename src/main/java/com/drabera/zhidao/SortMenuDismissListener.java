/*
 * Clears the selected state that SortMenuClickListener set on the anchor view whenever the popup
 * closes, whether an item was chosen or the menu was cancelled.
 */
package com.drabera.zhidao;

import android.view.View;
import android.widget.PopupMenu;

final class SortMenuDismissListener implements PopupMenu.OnDismissListener {
    final SortMenuClickListener owner;
    private final View anchor;

    SortMenuDismissListener(SortMenuClickListener owner, View anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        anchor.setSelected(false);
    }
}
