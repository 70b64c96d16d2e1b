package com.drabera.weibo.subview;

import java.util.List;

/**
 * Shared operations for list views: loading, adapter binding and redrawing.
 */
public interface ListContract {
    void appendPage(List list);

    void loadFirstPage();

    void setupAdapter();

    void refreshList();
}
