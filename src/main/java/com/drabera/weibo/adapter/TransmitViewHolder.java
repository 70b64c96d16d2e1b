/*
 * Caches a transmit row's time, content and name text views plus its avatar and comment image
 * views.
 */
package com.drabera.weibo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description: {用户信息视图 }
 */

final class TransmitViewHolder {

    TextView time;

    ImageView commentImage;

    TextView content;

    ImageView image;

    TextView name;

}
