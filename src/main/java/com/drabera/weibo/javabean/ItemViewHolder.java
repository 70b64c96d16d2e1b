package com.drabera.weibo.javabean;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>
 * 每个Item条目View Holder
 */
public final class ItemViewHolder {
    // 标题
    public TextView titleView;

    // 内容
    public TextView contentView;

    // 时间
    public TextView timeView;

    // 条数
    public TextView countView;

    // 整体容器
    public LinearLayout container;
}
