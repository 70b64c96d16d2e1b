package com.drabera.weibo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description Tree Item View Holder
 */

final class TreeViewHolder {

    /**
     * Caches a tree row's icon, label and action views.
     */
    ImageView icon;

    TextView label;

    ImageView action;
}
