/*
 * Every method returns false: touch-down and touch-move events are not claimed, and the list is
 * reported as neither at its top nor at its bottom. The ScrollOverListView it holds is never read
 * here.
 */
package com.common.hna.customview;

import android.view.MotionEvent;

final class NoOpScrollOverCallback implements ScrollOverCallback {
    final ScrollOverListView scrollOverListView;

    NoOpScrollOverCallback(ScrollOverListView scrolloverlistview) {
        super();
        this.scrollOverListView = scrolloverlistview;
    }

    @Override
    public final boolean onListTouchDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onListTouchMove(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean isAtTop() {
        return false;
    }

    @Override
    public final boolean isAtBottom() {
        return false;
    }
}
