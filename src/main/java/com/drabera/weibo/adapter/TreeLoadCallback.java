/*
 * Completes a deferred tree selection: when the request started by TreeAdapter.setSelectedPosition
 * returns, it runs handleNodeClick on the captured node and ignores the response content.
 */
package com.drabera.weibo.adapter;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.javabean.TreeNode;

/**
 * @description the callback for tree request.
 */
final class TreeLoadCallback implements ResultCallback {
    final TreeAdapter owner;
    private final TreeNode node;

    TreeLoadCallback(TreeAdapter treeadapter, TreeNode treenode) {
        owner = treeadapter;
        node = treenode;
    }

    @Override
    public final void onResult(XmlResponse response) {
        owner.handleNodeClick(node);
    }
}
