/*
 * On a tap in the tree list, marks that row as checked in the list view and records the same
 * position as the adapter's selected row.
 */
package com.drabera.weibo.activities;

import android.view.View;
import android.widget.AdapterView;

final class TongrenItemClickListener implements AdapterView.OnItemClickListener {

    final TongrenTreeCallback parent;

    TongrenItemClickListener(TongrenTreeCallback treeResultCallback) {
        parent = treeResultCallback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // this.parent is the tree callback; the parameter called parent is the AdapterView and
        // hides that field.
        this.parent.activity.listView.setItemChecked(position, true);
        this.parent.activity.listAdapter.setSelectedPosition(position);
    }
}
