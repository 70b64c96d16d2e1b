package com.drabera.weibo.subview;

import java.util.List;

/**
 * Listener of LockPatternView: told when a pattern is started, grows by one cell, is cleared, or
 * is finished. onPatternDetected gets the cells in the order they were drawn.
 */
public interface ListContract {
    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded();

    void onPatternDetected(List list);
}
