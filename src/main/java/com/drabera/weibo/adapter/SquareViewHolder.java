/*
 * Caches one square cell's icon image view and label text view.
 */
package com.drabera.weibo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description 图标列表视图持有者
 */
final class SquareViewHolder {

    ImageView icon;

    TextView label;

}
