/*
 * Callbacks for refreshing a list and for loading more items into it.
 */
package com.common.hna.customview;

public interface PullDownListener {
    void onRefresh();

    void onLoadMore();
}
