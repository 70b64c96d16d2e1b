/*
 * Shows a TreeNode hierarchy as a flat list. The row count comes from
 * rootNode.countDescendants(false), each row's node from getNthDescendant(position), and each row
 * is indented by depth and marked with a closed, opened or leaf icon. Selecting a visited node
 * acts at once. An unvisited node first sends a TongrenTreeRequest, and TreeLoadCallback acts when
 * it returns. Acting notifies the TreeNodeListener for a leaf or toggles a branch's enabled state,
 * then redraws the list.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.api2.TongrenTreeRequest;
import com.drabera.weibo.javabean.TreeNode;

/**
 * @description 树节点适配器
 */
public final class TreeAdapter extends BaseAdapter {

    private Activity activity;
    private TreeNode rootNode;

    /**
     * Only the row at this position shows the action view; it starts at 0, the first row.
     */
    private int selectedPosition = 0;
    /**
     * Pixels of indent per tree level, taken from the closed icon's intrinsic width.
     */
    private final int indentWidth;

    private Drawable closedIcon;
    private Drawable openedIcon;
    private Drawable leafIcon;

    /**
     * Package-visible so TreeItemClickListener can forward action-view clicks; it may be null, and
     * each use checks for that.
     */
    final TreeNodeListener listener;

    public TreeAdapter(Activity activity, TreeNode rootNode, TreeNodeListener listener) {
        this.activity = activity;
        this.rootNode = rootNode;
        this.listener = listener;
        final Resources res = activity.getResources();
        closedIcon = res.getDrawable(R.drawable.icon_tongren_treenode_closed);
        openedIcon = res.getDrawable(R.drawable.icon_tongren_treenode_opened);
        leafIcon = res.getDrawable(R.drawable.icon_tongren_treenode_leaf);
        indentWidth = closedIcon.getIntrinsicWidth();

    }

    void handleNodeClick(TreeNode node) {
        if (node.isLeaf()) {
            // trigger action
            if (listener != null) {
                listener.onNodeClicked(node);
            }
        } else {
            node.toggleEnabled();
        }
        // Runs on both branches, so the list recounts its rows after a toggle and redraws the
        // selection marker.
        notifyDataSetChanged();
    }

    private TreeNode getNode(int position) {
        return rootNode.getNthDescendant(position);
    }

    public final void setSelectedPosition(final int position) {
        // Stored at once, but the marker moves only when handleNodeClick calls
        // notifyDataSetChanged, which for an unvisited node waits for the request's callback.
        this.selectedPosition = position;

        final TreeNode treeNode = getNode(position);

        if (treeNode.isVisited()) {
            handleNodeClick(treeNode);
        } else {
            EnvelopeRequestTask requestTask = new EnvelopeRequestTask(activity, new TreeLoadCallback(this, treeNode));
            requestTask.execute(new XmlResponse[]{new TongrenTreeRequest(activity, treeNode)});
        }
    }

    public final int getCount() {
        return rootNode.countDescendants(false);
    }

    public final Object getItem(int position) {
        return getNode(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        TreeViewHolder viewholder;

        final TreeNode node = getNode(position);

        View rowView = convertView;

        // 载入布局
        if (rowView == null) {
            rowView = View.inflate(activity, R.layout.item_tongren_tree, null);
            viewholder = new TreeViewHolder();
            // 获取布局控件
            viewholder.label = (TextView) rowView.findViewById(R.id.textview_tongren_tree_label);
            viewholder.icon = (ImageView) rowView.findViewById(R.id.imageview_tongren_tree_icon);
            viewholder.action = (ImageView) rowView.findViewById(R.id.imageview_tongren_tree_item_action);
            rowView.setTag(viewholder);
        } else {
            viewholder = (TreeViewHolder) rowView.getTag();
        }
        // 设置布局数据

        // label at position
        viewholder.label.setText(node.getLabel());

        // icon indent padding
        int indent = 0;
        // Depth is the number of ancestors. For example, with a 24 px closed icon, a node with two
        // ancestors gets a left padding of 8 + 24 × 2 = 56 px.
        TreeNode p = node.getParent();
        while (p != null) {
            ++indent;
            p = p.getParent();
        }
        viewholder.icon.setPadding(8 + indentWidth * indent, 8, 8, 8);

        // tag item node onto view item
        viewholder.action.setTag(node);
        // Visibility follows selectedPosition; the node tag set above lets TreeItemClickListener
        // find the node without a position.
        viewholder.action.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

        // Set an icon for current node
        if (!node.isVisited()) {
            // An unvisited node shows the closed icon; a visited branch shows the closed icon when
            // enabled and the opened icon when not.
            viewholder.icon.setImageDrawable(closedIcon);
        } else if (node.isLeaf()) {
            viewholder.icon.setImageDrawable(leafIcon);
        } else {
            if (node.isEnabled()) {
                viewholder.icon.setImageDrawable(closedIcon);
            } else {
                viewholder.icon.setImageDrawable(openedIcon);
            }
        }
        viewholder.action.setOnClickListener(new TreeItemClickListener(this));

        return rowView;
    }

}
