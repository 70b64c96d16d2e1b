/*
 * Deferred task that opens one article from the file index list through WeiboUtils.openFileDetail,
 * passing the fixed type label "Paper".
 */
package com.drabera.weibo.activities;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ArticleBean;

final class OpenPaperRunnable implements Runnable {
    final File_IndexListActivity activity;
    private final ArticleBean paper;

    OpenPaperRunnable(File_IndexListActivity activity, ArticleBean paper) {
        this.activity = activity;
        this.paper = paper;
    }

    @Override
    public final void run() {
        WeiboUtils.openFileDetail(activity, paper, "Paper");
    }
}
