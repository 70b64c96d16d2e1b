/*
 * Tree node holding a name and label, linked to its parent and to a child list that is created
 * only when needed. A node adds itself to its parent's children when it is constructed, so trees
 * are built top-down by passing the parent in. Counting and indexed lookup both walk the tree in
 * pre-order, but they step into a node's children only when that node is disabled or the caller
 * forces it.
 */
package com.drabera.weibo.javabean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// 树实体类
public final class TreeNode {

    // 树内容
    private final String name, label;

    // 子树
    private List children;

    // 父树
    private final TreeNode parent;

    // 是否可用,默认true
    private boolean enabled = true;

    // 是否已访问
    private boolean visited = false;

    /**
     * Passing null makes a root. Otherwise the parent's child list is created on first use and
     * this node is appended, so child order follows construction order.
     */
    public TreeNode(String name, String label, TreeNode node) {
        this.name = name;
        this.label = label;
        parent = node;

        if (parent != null) {
            if (parent.children == null)
                parent.children = new ArrayList();
            parent.children.add(this);
        }
    }

    /**
     * Pre-order search in which the counter drops by one before each child is visited. The node
     * reached when the counter is zero is returned, or null if the walk ends first. For example,
     * on a disabled root with enabled children A and B, a counter of 2 becomes 1 at A, whose
     * children are skipped, and 0 at B, so B is returned.
     */
    private TreeNode findDescendant(AtomicInteger atomicint, boolean flag) {
        Object obj = null;
        if (atomicint.get() == 0) {
            obj = this;
        } else if (children != null && (flag || !enabled)) {

            for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
                TreeNode treenode = (TreeNode) iterator.next();
                atomicint.decrementAndGet();

                obj = treenode.findDescendant(atomicint, flag);

                if (obj != null)
                    break;
            }

        }
        return ((TreeNode) (obj));
    }

    /**
     * Counts this node, plus every node below it that the same descent rule reaches; a disabled
     * root with two leaf children gives 1 + 1 + 1 = 3.
     */
    public final int countDescendants(boolean flag) {
        int i = 1;
        if ((flag || !enabled) && children != null && !children.isEmpty()) {
            TreeNode treenode;
            for (Iterator iterator = children.iterator(); iterator.hasNext(); i += treenode.countDescendants(flag))
                treenode = (TreeNode) iterator.next();
        }
        return i;
    }

    public final TreeNode getNthDescendant(int i) {
        return findDescendant(new AtomicInteger(i), false);
    }

    public final String getName() {
        return name;
    }

    public final String getLabel() {
        return label;
    }

    public final TreeNode getParent() {
        return parent;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void disable() {
        enabled = false;
    }

    /**
     * Returns the state from before the flip.
     */
    public final boolean toggleEnabled() {
        boolean flag = enabled;
        enabled = !flag;
        return flag;
    }

    public final void markVisited() {
        visited = true;
    }

    public final boolean isVisited() {
        return visited;
    }

    public final boolean isLeaf() {
        return children == null || children.isEmpty();
    }
}
