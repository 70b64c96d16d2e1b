package com.drabera.weibo.activities;

import com.drabera.weibo.adapter.TreeNodeListener;
import com.drabera.weibo.javabean.TreeNode;

/**
 * Both listeners reach the activity through the callback that created them.
 */
final class TongrenItemSelectListener implements TreeNodeListener {

    final TongrenTreeCallback parent;

    TongrenItemSelectListener(
            TongrenTreeCallback treeResultCallback) {
        parent = treeResultCallback;
    }

    @Override
    public final void onNodeClicked(TreeNode node) {
        parent.activity.slidingMenu.d();
        // filterSecond holds a value only for this one request. showTab must read it before
        // returning, because it is cleared right after.
        parent.activity.filterSecond = node.getName();
        parent.activity.showTab(1);
        parent.activity.filterSecond = "";
    }
}
