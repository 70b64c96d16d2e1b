/*
 * Appends the next page to a PagedListAdapter. The background step asks loadPage for items
 * starting at the current item count; the UI step adds them, swaps the loading indicator for the
 * list and ends the pull-to-refresh state.
 */
package com.drabera.zhidao;

import android.os.AsyncTask;

import java.util.List;

final class InitialLoadTask extends AsyncTask<Object, Object, Object> {
    final PagedListAdapter adapter;

    InitialLoadTask(PagedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return adapter.loadPage(adapter.items.size());
    }

    @Override
    protected final void onPostExecute(Object result) {
        List items = (List) result;
        // A null page keeps the current items but still ends the refresh.
        if (items != null) {
            adapter.items.addAll(items);
        }
        if (adapter.loadingView != null) {
            adapter.loadingView.setVisibility(8);
            adapter.listView.setVisibility(0);
        }
        adapter.listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }
}
