/*
 * Reloads a PagedListAdapter from offset 0 and replaces its items. Before the fetch it may show
 * the loading indicator in place of the list; the fetch is padded with a sleep so it lasts at
 * least minDelay milliseconds. Afterwards the indicator is hidden, the list shown, the pull
 * gesture ended and the adapter notified.
 */
package com.drabera.zhidao;

import android.os.AsyncTask;

import java.util.List;

final class RefreshTask extends AsyncTask<Object, Object, Object> {
    final PagedListAdapter adapter;
    private final long minDelay;

    RefreshTask(PagedListAdapter adapter, long minDelay) {
        this.adapter = adapter;
        this.minDelay = minDelay;
    }

    private final List fetchWithMinDelay() {
        long startTime = System.currentTimeMillis();
        List items = adapter.loadPage(0);
        long elapsedTime = System.currentTimeMillis() - startTime;
        // With minDelay 500 and a fetch taking 200 ms, the thread sleeps the remaining 300 ms; a
        // fetch slower than minDelay adds no wait.
        if (elapsedTime < minDelay) {
            try {
                Thread.sleep(minDelay - elapsedTime);
            } catch (Exception ignored) {
            }
        }
        return items;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchWithMinDelay();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List items = (List) result;
        // A null result keeps the old items instead of clearing them.
        if (items != null) {
            adapter.items.clear();
            adapter.items.addAll(items);
        }
        if (adapter.loadingView != null) {
            adapter.loadingView.setVisibility(8);
            adapter.listView.setVisibility(0);
        }
        adapter.listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // A negative delay marks a pull refresh, which keeps the list visible
        if (adapter.loadingView != null && minDelay >= 0L) {
            adapter.loadingView.setVisibility(0);
            adapter.listView.setVisibility(4);
        }
    }
}
