/*
 * Caches a colleague row's organization, mobile and name text views.
 */
package com.drabera.weibo.adapter;

import android.widget.TextView;

/**
 * @description 联系人列表视图持有者
 */
final class TongrenViewHolder {

    TextView organization;

    TextView mobile;

    TextView name;

}
