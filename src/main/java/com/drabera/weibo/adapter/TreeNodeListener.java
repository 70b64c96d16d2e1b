package com.drabera.weibo.adapter;

import com.drabera.weibo.javabean.TreeNode;

/**
 * @description the listener for tree nodes.
 */
public interface TreeNodeListener {

    /**
     * Handle Tree Node Click Event
     *
     * @param node the {@link TreeNode} model entity
     */
    void onNodeClicked(TreeNode node);

}
