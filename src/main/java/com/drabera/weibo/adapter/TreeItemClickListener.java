/*
 * Forwards a tree row's action-view click to the owning TreeAdapter's listener, reading the
 * clicked TreeNode from the view's tag; nothing happens when no listener is set.
 */
package com.drabera.weibo.adapter;

import android.view.View;

import com.drabera.weibo.javabean.TreeNode;

/**
 * @description Tree Node Item view click event container.
 */
final class TreeItemClickListener implements View.OnClickListener {

    final TreeAdapter owner;

    TreeItemClickListener(TreeAdapter adapter) {
        owner = adapter;
    }

    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onNodeClicked(((TreeNode) v.getTag()));
        }
    }
}
