package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.View;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ProfileBean;

/**
 * @description avatar view click event
 */
final class TransmitClickListener implements View.OnClickListener {

    final TransmitAdapter owner;
    private final ProfileBean item;


    TransmitClickListener(TransmitAdapter adapter, ProfileBean item) {
        owner = adapter;
        this.item = item;

    }

    /**
     * Opens the home page for item.userId and item.userName, with the adapter's context cast to an
     * Activity.
     */
    public final void onClick(View view) {
        WeiboUtils.openPersonalHomePage((Activity) owner.context, item.userId,
                item.userName);
    }

}
