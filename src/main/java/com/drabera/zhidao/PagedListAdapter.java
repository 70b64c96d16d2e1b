/*
 * Base list adapter that attaches itself to a pull-to-refresh list and keeps its rows in items,
 * filled by background tasks that call the subclass's loadPage. refresh runs RefreshTask, which
 * replaces items with the page at offset 0, while loadMore runs InitialLoadTask, which appends the
 * page starting at the current count. Both tasks hide loadingView, show the list, end the refresh
 * gesture and notify the adapter when done.
 */
package com.drabera.zhidao;

import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListAdapter extends BaseAdapter {
    List items = new ArrayList();
    PullToRefreshListView listView;
    ProgressBar loadingView;

    public PagedListAdapter(PullToRefreshListView listView) {
        this(listView, true);
    }

    /**
     * The list must already have a parent, since the empty view and the loading indicator are
     * looked up in that parent.
     */
    public PagedListAdapter(PullToRefreshListView listView, boolean z) {
        this.listView = listView;
        this.listView.setAdapter(this);
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (z) {
            listView.setEmptyView(parent.findViewById(android.R.id.empty));
        }
        loadingView = (ProgressBar) parent.findViewById(R.id.zd_ptr_list_loading);
        listView.setOnRefreshListener(new ListRefreshListener(this));
    }

    protected abstract List loadPage(int offset);

    public final void loadMore() {
        new InitialLoadTask(this).execute();
    }

    public final void refresh(long millis) {
        new RefreshTask(this, millis).execute();
    }

    public final void reload() {
        refresh(0L);
    }

    public final void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
