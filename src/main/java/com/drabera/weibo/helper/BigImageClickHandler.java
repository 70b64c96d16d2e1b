/*
 * Runs when a TouchImageView fires its refresh callback: it opens the large-image screen for its
 * URL and logs available memory before and after. WeiboUtils.clickCount is shared by every
 * handler. Every tenth open, counted across all images, calls ImageLoader.releaseImages and resets
 * the count to zero.
 */
package com.drabera.weibo.helper;

import android.app.Activity;

import com.common.hna.network.AppLog;
import com.drabera.weibo.subview.Refreshable;

final class BigImageClickHandler implements Refreshable {
    private final Activity activity;
    private final String imageUrl;

    BigImageClickHandler(Activity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onRefresh() {
        // 打开大图查看
        WeiboUtils.clickCount++;
        AppLog.error("count_click_big次数 " + WeiboUtils.clickCount);
        System.out.println("之前");
        ImageLoader.getAvailableMemory(activity);
        WeiboUtils.openImageBigger(activity, imageUrl);
        System.out.println("之后");
        ImageLoader.getAvailableMemory(activity);
        if (WeiboUtils.clickCount == 10) {
            AppLog.error("已经满足10次");
            ImageLoader.releaseImages();
            WeiboUtils.clickCount = 0;
            AppLog.error("count_click_big重新归 " + WeiboUtils.clickCount);
        }
    }
}
