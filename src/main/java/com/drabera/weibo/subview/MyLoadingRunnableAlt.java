/*
 * Runnable that shows the loading indicator with an empty message on the micro blog page's own
 * activity. It is used when that activity has no parent.
 */
package com.drabera.weibo.subview;

import com.common.hna.network.LoadingUtil;

final class MyLoadingRunnableAlt implements Runnable {
final MyMicroBlogPage owner;

    MyLoadingRunnableAlt(MyMicroBlogPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoadingUtil.showLoading(owner.activity, "");
    }
}
