/*
 * Click handler that holds one DetailBean; on click it opens a personal home page through
 * WeiboUtils, passing the owning InterestedAdapter's activity with the bean's id and content.
 */
package com.drabera.weibo.adapter;

import android.view.View;

import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.DetailBean;

/**
 * @description { associated view click event listener }
 */
final class ForwardClickListener implements View.OnClickListener {

    private final DetailBean comment;
    final InterestedAdapter owner;

    ForwardClickListener(InterestedAdapter interestedadapter, DetailBean detailBean) {
        owner = interestedadapter;
        comment = detailBean;
    }

    public final void onClick(View view) {
        WeiboUtils.openPersonalHomePage(owner.activity, comment.id, comment.content);
    }
}
