/*
 * Fetches more articles for HomeFragment off the UI thread, using the number already held as the
 * offset, then appends them to qaItems and tells the pager adapter to refresh.
 */
package com.drabera.zhidao;

import android.os.AsyncTask;

import com.drabera.zhidao.service.ZhidaoService;

import java.util.List;

final class LoadMoreTask extends AsyncTask<Void, Object, Object> {
    final HomeFragment fragment;

    LoadMoreTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        return ZhidaoService.create(fragment.getActivity()).getArticles(
                fragment.qaItems.size());
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        if (list != null) {
            fragment.qaItems.addAll(list);
            // The task can finish before onCreateView has built the pager; then only the list is
            // updated.
            if (fragment.viewPager != null) {
                fragment.viewPager.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
