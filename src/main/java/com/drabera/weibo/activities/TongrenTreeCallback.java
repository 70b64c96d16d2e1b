/*
 * When the tree request completes, builds the Tongren filter list. The held tree is disabled,
 * wrapped in a TreeAdapter whose node clicks go to TongrenItemSelectListener, and bound to the
 * list view with row 0 checked and row taps sent to TongrenItemClickListener.
 */
package com.drabera.weibo.activities;

import android.widget.ListView;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.adapter.TreeAdapter;
import com.drabera.weibo.javabean.TreeNode;

final class TongrenTreeCallback implements ResultCallback {

    final Tongren_ListActivity activity;
    private final TreeNode tree;

    TongrenTreeCallback(Tongren_ListActivity activity, TreeNode tree) {
        this.activity = activity;
        this.tree = tree;
    }

    @Override
    public final void onResult(XmlResponse response) {
        // The response is never read; the tree passed to the constructor is what gets shown.
        tree.disable();
        activity.listAdapter = new TreeAdapter(activity, tree,
                new TongrenItemSelectListener(this));
        activity.listView = (ListView) activity.findViewById(R.id.listview_tongren_tree);
        activity.listView.setAdapter(activity.listAdapter);
        // This comes after setAdapter because setting an adapter clears a ListView's checked rows.
        activity.listView.setItemChecked(0, true);
        activity.listView.setOnItemClickListener(new TongrenItemClickListener(this));
    }
}
