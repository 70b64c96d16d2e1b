/*
 * PullDownListener whose refresh and load-more callbacks do nothing; the PullDownView it keeps is
 * never read here.
 */
package com.common.hna.customview;

final class EmptyPullListener implements PullDownListener {
    EmptyPullListener(PullDownView pulldownview) {
        super();
        pullDownView = pulldownview;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
    }

    final PullDownView pullDownView;
}
